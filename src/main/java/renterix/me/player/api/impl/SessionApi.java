/*
 * Sends session JSON-RPC calls (ping, login, heartbeat, logout) to a given share through
 * streamSource.requestForItem, sets each call object's response and returns its result. Every
 * method except ping checks the network first. Those methods log failures instead of reporting
 * them and return null. update passes a share's address and account to streamSource.report, or
 * nulls and port 0 when the share is null.
 */
package renterix.me.player.api.impl;

import android.content.Context;
import android.os.Build;

import jsonrpc.api.call.JSONRPC.Ping;
import jsonrpc.api.call.RenteRixMe.Heartbeat;
import jsonrpc.api.call.RenteRixMe.Login;
import jsonrpc.api.call.RenteRixMe.Logout;

import org.codehaus.jackson.node.ObjectNode;

import renterix.me.player.api.PlayerInfoProvider;
import renterix.me.player.api.callback.ErrorCallback;
import renterix.me.player.error.LoginException;
import renterix.me.player.error.NetworkException;
import renterix.me.player.model.NetworkShare;
import renterix.me.player.util.NetworkUtils;

/**
 * 远端服务接口
 */
public final class SessionApi extends ApiBase implements PlayerInfoProvider {


    public SessionApi(Context context) {

        super(context);

        streamSource = new StreamApiImpl();
    }

    /**
     * Returns 0 only when the reply result is exactly pong. Returns 1 for no reply or any other
     * result, and 2 when the request throws LoginException. No network check is made before the
     * request.
     */
    @Override
    public final int ping(ErrorCallback cb, NetworkShare share) {

        Ping ping = new Ping();
        ObjectNode body = ping.getRequest();
        int status;

        try {
            body = streamSource.requestForItem(cb, body, share);
            if (body == null) {
                status = 1;
            } else {
                ping.setResponse(body);
                status = "pong".equals(ping.getResult()) ? 0 : 1;
            }
        } catch (LoginException e) {
            status = 2;
        }

        return status;
    }

    /**
     * The reply is assigned but never read, and every path returns null.
     */
    @Override
    public final String logout(NetworkShare share, String sessionId) {
        try {
            NetworkUtils.requireNetwork(context);
            Logout logoutJson = new Logout(sessionId);
            ObjectNode body = logoutJson.getRequest();
            body = streamSource.requestForItem(null, body, share);
        } catch (LoginException e) {
            e.printStackTrace();
        } catch (NetworkException e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    public final void update(NetworkShare share) {
        if (share != null) {
            streamSource.report(share.getHost(),
                    share.getPort(), share.getPath(),
                    share.getAccount());
        } else {
            streamSource.report(null, 0, null, null);
        }
    }

    @Override
    public final String login(NetworkShare share) {
        try {
            NetworkUtils.requireNetwork(context);
            String model = Build.MODEL;
            // The client is identified by its device model and local IPv4 address. Returns the
            // login result string, or null on no reply, a missing network or LoginException.
            Login loginJson = new Login(model, NetworkUtils
                    .getLocalIpv4Address());
            ObjectNode body = loginJson.getRequest();
            body = streamSource.requestForItem(null, body, share);
            if (body == null) {
                return null;
            } else {
                loginJson.setResponse(body);
                return loginJson.getResult();
            }
        } catch (LoginException e) {
            e.printStackTrace();
        } catch (NetworkException e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    public final String heartbeat(NetworkShare share, String sessionId) {

        try {
            NetworkUtils.requireNetwork(context);
            // The heartbeat carries the session id and the literal ping, and its result string is
            // returned as is.
            Heartbeat heartbeat = new Heartbeat(sessionId, "ping");
            ObjectNode body = heartbeat.getRequest();
            body = streamSource.requestForItem(null, body, share);
            if (body == null) {
                return null;
            } else {
                heartbeat.setResponse(body);
                return heartbeat.getResult();
            }
        } catch (LoginException e) {
            e.printStackTrace();
        } catch (NetworkException e) {
            e.printStackTrace();
        }
        return null;
    }

}
