// Stand-in for the auto image slider library (com.smarteist.autoimageslider), which no registry
// serves: the page transformations a SliderView can be given.
package com.smarteist.autoimageslider;

public enum SliderAnimations {
    SIMPLETRANSFORMATION
}
