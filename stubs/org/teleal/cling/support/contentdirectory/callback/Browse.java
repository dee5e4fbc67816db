// Stands in for Cling 1.x Browse: the ContentDirectory Browse action, its DIDL-Lite result handed to received().
package org.teleal.cling.support.contentdirectory.callback;

import org.teleal.cling.controlpoint.ActionCallback;
import org.teleal.cling.model.action.ActionInvocation;
import org.teleal.cling.model.meta.Service;
import org.teleal.cling.support.model.BrowseFlag;
import org.teleal.cling.support.model.DIDLContent;

public abstract class Browse extends ActionCallback {

    public enum Status {
        NO_CONTENT("No Content"), LOADING("Loading..."), OK("OK");

        private final String defaultMessage;

        Status(String defaultMessage) {
            this.defaultMessage = defaultMessage;
        }

        public String getDefaultMessage() {
            return defaultMessage;
        }
    }

    public Browse(Service service, String objectID, BrowseFlag flag) {
        this(service, objectID, flag, "*", 0, null);
    }

    /** Browses maxResults entries (999 when null) from firstResult on. */
    public Browse(Service service, String objectID, BrowseFlag flag, String filter, long firstResult, Long maxResults) {
        super(new ActionInvocation(service, "Browse"));
        actionInvocation.setInput("ObjectID", objectID);
        actionInvocation.setInput("BrowseFlag", flag);
        actionInvocation.setInput("Filter", filter);
        actionInvocation.setInput("StartingIndex", firstResult);
        actionInvocation.setInput("RequestedCount", maxResults == null ? 999L : maxResults);
        // The sort criteria are always empty here, unlike Cling, whose Browse constructor also
        // takes sort criteria for this argument.
        actionInvocation.setInput("SortCriteria", "");
    }

    @Override
    public void run() {
        updateStatus(Status.LOADING);
        super.run();
    }

    /** Parses the Result; anything thrown here or by received becomes failure. */
    @Override
    public void success(ActionInvocation invocation) {
        try {
            DIDLContent didl = DIDLContent.parse(invocation.getOutput("Result").toString());
            received(invocation, didl);
            updateStatus(didl.getContainers().isEmpty() && didl.getItems().isEmpty() ? Status.NO_CONTENT : Status.OK);
        } catch (Exception e) {
            failure(invocation, null, "Error handling Browse result: " + e);
        }
    }

    public abstract void received(ActionInvocation actionInvocation, DIDLContent didl);

    public abstract void updateStatus(Status status);
}
