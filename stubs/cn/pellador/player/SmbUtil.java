// Stand-in for the native player SDK's SmbUtil: lists SMB workgroups and their hosts through jcifs.
package cn.pellador.player;

import java.net.MalformedURLException;
import java.util.List;

import jcifs.smb.SmbException;
import jcifs.smb.SmbFile;

public final class SmbUtil {
    public static class SmbItem {
        public String name;
    }

    public static void init() { } // jcifs needs no set-up

    public static void unInit() { }

    /** "smb://" lists the workgroups, "smb://WORKGROUP" its hosts. 0 = ok, 1 = bad URL, 2 = network error. */
    public static int getDirectory(String url, List<SmbItem> out) {
        try {
            for (SmbFile file : new SmbFile(url.endsWith("/") ? url : url + "/").listFiles()) {
                SmbItem item = new SmbItem();
                String name = file.getName();
                item.name = name.endsWith("/") ? name.substring(0, name.length() - 1) : name;
                out.add(item);
            }
            return 0;
        } catch (MalformedURLException e) {
            return 1;
        } catch (SmbException e) {
            return 2;
        }
    }
}
