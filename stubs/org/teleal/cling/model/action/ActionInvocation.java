// Stands in for Cling 1.x ActionInvocation: one action's input and output arguments, exchanged as a SOAP request.
package org.teleal.cling.model.action;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import javax.xml.parsers.DocumentBuilderFactory;

import org.teleal.cling.model.message.UpnpResponse;
import org.teleal.cling.model.meta.Service;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class ActionInvocation {
    private final Service service;
    private final String actionName;
    private final Map<String, String> input = new LinkedHashMap<String, String>();
    private final Map<String, Value> output = new HashMap<String, Value>();

    public ActionInvocation(Service service, String actionName) {
        this.service = service;
        this.actionName = actionName;
    }

    /**
     * Any name is accepted and kept as text, unlike Cling, which looks the name up among the
     * action's declared input arguments and converts the value to that argument's datatype.
     */
    public void setInput(String name, Object value) {
        input.put(name, String.valueOf(value));
    }

    /** The named output argument of the response, or null. */
    public Value getOutput(String name) {
        return output.get(name);
    }

    /** POSTs the action to the service's control URL and reads the output arguments of a 200 response. */
    public UpnpResponse invoke() throws Exception {
        String type = service.getServiceType().toString();
        StringBuilder body = new StringBuilder("<?xml version=\"1.0\" encoding=\"utf-8\"?>"
                + "<s:Envelope xmlns:s=\"http://schemas.xmlsoap.org/soap/envelope/\""
                + " s:encodingStyle=\"http://schemas.xmlsoap.org/soap/encoding/\"><s:Body><u:" + actionName
                + " xmlns:u=\"" + type + "\">");
        for (Map.Entry<String, String> e : input.entrySet()) {
            body.append('<').append(e.getKey()).append('>').append(escape(e.getValue()))
                    .append("</").append(e.getKey()).append('>');
        }
        body.append("</u:").append(actionName).append("></s:Body></s:Envelope>");
        HttpURLConnection connection = (HttpURLConnection) service.getControlURI().toURL().openConnection();
        try {
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(30000);
            connection.setDoOutput(true);
            connection.setRequestMethod("POST");
            connection.setRequestProperty("Content-Type", "text/xml; charset=\"utf-8\"");
            connection.setRequestProperty("SOAPACTION", "\"" + type + "#" + actionName + "\"");
            try (OutputStream out = connection.getOutputStream()) {
                out.write(body.toString().getBytes(StandardCharsets.UTF_8));
            }
            int code = connection.getResponseCode();
            if (code != HttpURLConnection.HTTP_OK) {
                return new UpnpResponse(code, connection.getResponseMessage() + errorDescription(connection));
            }
            try (InputStream in = connection.getInputStream()) {
                NodeList bodies = parse(in).getElementsByTagNameNS("*", "Body");
                Node response = bodies.getLength() == 0 ? null : bodies.item(0).getFirstChild();
                while (response != null && !(response instanceof Element)) {
                    response = response.getNextSibling();
                }
                for (Node n = response == null ? null : response.getFirstChild(); n != null; n = n.getNextSibling()) {
                    if (n instanceof Element) {
                        output.put(n.getLocalName(), new Value(n.getTextContent()));
                    }
                }
            }
            return new UpnpResponse(code, connection.getResponseMessage());
        } finally {
            connection.disconnect();
        }
    }

    private static Element parse(InputStream in) throws Exception {
        DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
        factory.setNamespaceAware(true);
        return factory.newDocumentBuilder().parse(in).getDocumentElement();
    }

    /** The UPnP error description of a SOAP fault, or "" when there is none. */
    private static String errorDescription(HttpURLConnection connection) {
        try (InputStream in = connection.getErrorStream()) {
            NodeList list = parse(in).getElementsByTagNameNS("*", "errorDescription");
            return list.getLength() == 0 ? "" : ": " + list.item(0).getTextContent();
        } catch (Exception e) {
            return "";
        }
    }

    private static String escape(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }

    /** One argument value. */
    public static class Value {
        private final String value;

        Value(String value) {
            this.value = value;
        }

        /**
         * This always returns the response text as a String, unlike Cling, which gives the value
         * converted to the output argument's declared datatype.
         */
        public Object getValue() {
            return value;
        }

        @Override
        public String toString() {
            return value;
        }
    }
}
