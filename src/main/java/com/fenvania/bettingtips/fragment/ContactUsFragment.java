/*
 * A dialog that sends a contact message: the user types a subject and a message, and the request
 * also carries the email and name held in the activity-scoped ItemViewModel. onCreateView inflates
 * the layout once and caches it in the view field, so the wiring in definations runs only on the
 * first call. OK first validates the two fields, then reads the view model and enqueues the
 * request through ManagerAll. The callback either clears the fields and shows a blocking alert
 * whose OK also closes this dialog, or toasts the server text. Cancel dismisses at once.
 */
package com.fenvania.bettingtips.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.lifecycle.ViewModelProvider;

import com.fenvania.bettingtips.R;
import com.fenvania.bettingtips.model.AskModel;
import com.fenvania.bettingtips.restapi.CallbackWithRetry;
import com.fenvania.bettingtips.restapi.ManagerAll;
import com.fenvania.bettingtips.viewmodel.ItemViewModel;

import retrofit2.Call;
import retrofit2.Response;

public class ContactUsFragment extends DialogFragment {
    private View view;
    private ItemViewModel viewModel;
    private EditText txtSubject,txtMessage;

    public View onCreateView(@NonNull LayoutInflater inflater,
                             ViewGroup container,
                             Bundle savedInstanceState) {

        // The cached view is returned on later calls, so listeners and lookups are not repeated
        // when the view is created again.
        if(view==null) {
            view = inflater.inflate(R.layout.fragment_contact_us, container, false);

            definations();
        }
        return view;
    }
    private void definations() {
        // Scoped to the activity, so the email and name are whatever other screens stored there;
        // getValue gives null if nothing was ever set.
        viewModel = new ViewModelProvider(requireActivity()).get(ItemViewModel.class);

        txtSubject=view.findViewById(R.id.txtSubject);
        txtMessage=view.findViewById(R.id.txtMessage);
        Button btnOK = view.findViewById(R.id.btnOK);

        btnOK.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // An empty subject or message stops here, before any network call is made.
                if(!validateText()){return;}
                String uemail=viewModel.getEmail().getValue();
                String uname=viewModel.getName().getValue();
                String subject=txtSubject.getEditableText().toString();
                String msg=txtMessage.getEditableText().toString();
                // The literal "1" is passed as the lang argument of soruSor.
                SoruSorReg(uemail, uname, subject, msg, "1");
            }
        });
        Button btnCancel = view.findViewById(R.id.btnCancel);
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
    }
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }
    private void delete(){
        txtSubject.setText("");
        txtMessage.setText("");
    }
    /**
     * The subject is checked before the message, so only the first empty field gets an error.
     * Trimming makes whitespace-only text count as empty: subject "  " with an empty message marks
     * only the subject. Both errors are cleared only when both fields pass.
     */
    private boolean validateText(){
        String subject=txtSubject.getText().toString().trim();
        String msg=txtMessage.getText().toString().trim();

        if (subject.isEmpty()) {
            txtSubject.setError(getContext().getString(R.string.Subject_cant_be_empty));
            return false;
        }
        else if(msg.isEmpty()){
            txtMessage.setError(getContext().getString(R.string.Message_cant_be_empty));
            return false;
        } else {
            txtSubject.setError(null);
            txtMessage.setError(null);
            return true;
        }
    }
    /**
     * The call runs asynchronously through enqueue. A response with a null body, such as an error
     * status, changes nothing on screen.
     */
    public void SoruSorReg(String email,String name,String subject,String message,String lang){
        Call<AskModel> m=ManagerAll.getInstance().soruSor(email,name,subject,message,lang);
        m.enqueue(new CallbackWithRetry<AskModel>() {
            @Override
            public void onResponse(Call<AskModel> call, Response<AskModel> response) {
                if(response.body()!=null){
                    // On success the fields are cleared and a non-cancelable alert shows the server
                    // text, and OK closes both the alert and this dialog. Otherwise the server text
                    // is toasted and the dialog stays open with the typed text.
                    if(response.body().isTf()){
                        delete();
                        // Built from the cached view's context, so the alert is tied to the screen
                        // that hosts this dialog.
                        AlertDialog.Builder builder = new AlertDialog.Builder(view.getContext(),R.style.ShowAlertDialogTheme);
                        builder.setMessage(response.body().getText());
                        builder.setCancelable(false);
                        builder.setPositiveButton("OK",(di, i) -> {
                                    di.dismiss();
                                    dismiss();
                                });
                        builder.create().show();
                    }
                    else{
                        Toast.makeText(view.getContext(),response.body().getText(),Toast.LENGTH_LONG).show();
                    }
                }
            }

            @Override
            public void onFailure(Call<AskModel> call, Throwable t) {
                // The superclass handling runs before the connection-error toast is shown.
                super.onFailure(call, t);
                Toast.makeText(view.getContext(),view.getContext().getString(R.string.internet_error),Toast.LENGTH_LONG).show();
            }
        });
    }
}
