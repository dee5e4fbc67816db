/*
 * Joins strings with a separator and returns an empty string for a null list.
 */
package renterix.me.player.util;

import java.util.List;

public final class ListJoiner {
  public static String join(String divide, List<String> elements) {
    String result = "";
    if (elements == null) return result;

    StringBuilder builder = new StringBuilder();
    for (String ele : elements) {
      // The check uses the builder's length, not the position, so empty leading elements add no
      // separator: ["", "b"] joined with "," gives "b".
      if (builder.length() > 0) {
        builder.append(divide);
      }
      builder.append(ele);
    }
    result = builder.toString();
    return result;
  }
}
