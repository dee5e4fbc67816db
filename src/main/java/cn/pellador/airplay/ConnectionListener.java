/*
 * Callbacks a DeviceConnection fires on a parsed response or a failed connect.
 */
package cn.pellador.airplay;

public abstract interface ConnectionListener {
    public abstract void onResponse(Response response);

    public abstract void onError();
}
