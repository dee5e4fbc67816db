/*
 * Turns the server form fields into a NetworkShare, checking host and port according to the
 * protocol string. bindViews must run first, with the fields in a fixed order. On a failed check,
 * buildConfig shows a toast, focuses the bad field and returns null; otherwise it returns a filled
 * share.
 */
package renterix.me.player.api.controller;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import renterix.me.player.R;
import renterix.me.player.model.NetworkShare;
import renterix.me.player.util.TimeFormat;

public abstract class ServerConfigEditor extends BaseController {
    protected EditText serverNameEdit;
    protected EditText serverPortEdit;
    protected EditText userNameEdit;
    protected EditText passwordEdit;
    protected EditText pathEdit;
    protected EditText shareEdit;
    protected EditText aliasEdit;
    protected TextView errorText;

    /**
     * Expects at least eight views in this order: host, port, user name, password, path, share and
     * alias fields, then a TextView. Fewer views throw ArrayIndexOutOfBoundsException; a wrong
     * type throws ClassCastException.
     */
    public final void bindViews(View... paramVarArgs) {
        this.serverNameEdit = ((EditText) paramVarArgs[0]);
        this.serverPortEdit = ((EditText) paramVarArgs[1]);
        this.userNameEdit = ((EditText) paramVarArgs[2]);
        this.passwordEdit = ((EditText) paramVarArgs[3]);
        this.pathEdit = ((EditText) paramVarArgs[4]);
        this.shareEdit = ((EditText) paramVarArgs[5]);
        this.aliasEdit = ((EditText) paramVarArgs[6]);
        this.errorText = ((TextView) paramVarArgs[7]);
    }

    /**
     * The argument is the protocol string. Only "smb" skips the host format check, and only
     * "RenteRixMe" has a required, range-checked port.
     */
    protected final NetworkShare buildConfig(String paramString) {
        NetworkShare share = new NetworkShare();
        String hostStr = this.serverNameEdit.getText().toString();
        if (TextUtils.isEmpty(hostStr)) {
            Toast.makeText(this.activity, R.string.ip_is_not_null, Toast.LENGTH_SHORT).show();
            this.serverNameEdit.requestFocus();
            share = null;
        } else if ((!"smb".equals(paramString))
                && (!TimeFormat.isValidHost(hostStr))) {
            this.serverNameEdit.requestFocus();
            Toast.makeText(this.activity, R.string.ip_true, Toast.LENGTH_SHORT).show();
            share = null;
        } else {
            String portStr = this.serverPortEdit.getText().toString();
            try {
                // RenteRixMe needs a port from 1 to 65534 with no leading zero. "8080" passes, while
                // "080", "0", "65535" and "abc" are rejected.
                if ("RenteRixMe".equals(paramString)) {
                    if (TextUtils.isEmpty(portStr)) {
                        this.serverPortEdit.requestFocus();
                        Toast.makeText(this.activity, R.string.port_illegal, Toast.LENGTH_SHORT).show();
                        share = null;
                        return share;
                    }
                    int portNum = Integer.parseInt(portStr);
                    if ((portNum >= 65535)
                            || (portNum <= 0)
                            || (portStr.startsWith("0"))) {
                        this.serverPortEdit.requestFocus();
                        Toast.makeText(this.activity, R.string.port_illegal, Toast.LENGTH_SHORT).show();
                        share = null;
                        return share;
                    }
                    share.setPort(Integer.valueOf(Integer.parseInt(portStr)));
                } else {
                    // Any other protocol takes any parsable integer as is, even "0" or "99999".
                    share.setPort(Integer.valueOf(Integer
                            .parseInt(portStr)));
                }
            } catch (NumberFormatException localNumberFormatException) {
                // Empty or non-numeric port: RenteRixMe rejects it, "smb" gets -1 and any other
                // protocol gets 21.
                if ("RenteRixMe".equals(paramString)) {
                    Toast.makeText(this.activity, R.string.port_illegal, Toast.LENGTH_SHORT).show();
                    this.serverPortEdit.requestFocus();
                    share = null;
                    return share;
                }
                share.setPort(Integer
                        .valueOf("smb".equals(paramString) ? -1 : 21));
            }

            // The user name field is stored as the alias, the password as the descriptor and the
            // share field as the account. The alias field becomes the name, falling back to the
            // host when it is empty.
            share.setHost(hostStr);
            share.setAlias(userNameEdit.getText().toString());
            share.setDescriptor(passwordEdit.getText().toString());
            share.setPath(pathEdit.getText().toString());
            share.setAccount(shareEdit.getText().toString());
            String aliasStr = aliasEdit.getText().toString();
            if (TextUtils.isEmpty(aliasStr)) {
                share.setName(hostStr);
            } else {
                share.setName(aliasStr);
            }
            share.setProtocol(paramString);
        }

        return share;
    }
}
