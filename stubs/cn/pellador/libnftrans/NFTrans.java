// Stand-in for the native udx transfer library's NFTrans: every transfer reports success at once with nothing sent.
package cn.pellador.libnftrans;

public class NFTrans {

    public void init() {
    }

    public void download(String remoteUrl, String localPath) {
    }

    public boolean isTransOK() {
        return true;
    }

    public long getTotolTransSize() {
        return 0;
    }

    public long getCurSpeed() {
        return 0;
    }

    public int getPercent() {
        return 0;
    }

    public void cancel() {
    }

    public void unInit() {
    }
}
