// Stands in for Cling 1.x ActionCallback: runs one action invocation and reports success or failure.
package org.teleal.cling.controlpoint;

import org.teleal.cling.model.action.ActionInvocation;
import org.teleal.cling.model.message.UpnpResponse;

/**
 * Invokes the action synchronously on run and calls success only for status 200, otherwise
 * failure.
 */
public abstract class ActionCallback implements Runnable {
    protected final ActionInvocation actionInvocation;

    protected ActionCallback(ActionInvocation actionInvocation) {
        this.actionInvocation = actionInvocation;
    }

    @Override
    public void run() {
        UpnpResponse response;
        try {
            response = actionInvocation.invoke();
        } catch (Exception e) {
            failure(actionInvocation, null, "Connection error: " + e);
            return;
        }
        if (response.getStatusCode() == 200) {
            success(actionInvocation);
        } else {
            failure(actionInvocation, response, "Error: " + response);
        }
    }

    public abstract void success(ActionInvocation invocation);

    public abstract void failure(ActionInvocation invocation, UpnpResponse operation, String defaultMsg);
}
