// Stand-in for the Umeng update SDK's UpdateResponse (no member is read).
package com.umeng.update;

public class UpdateResponse {
}
