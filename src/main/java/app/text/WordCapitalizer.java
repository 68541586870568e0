package app.text;

/**
 * This class allows you to conveniently capitalize words in any given String.
 */
public final class WordCapitalizer {

  /**
   * This static method takes a string, lowercases it and capitalizes the
   * first character of every word in that string.
   */
  public static String capitalizeWords(String str) {

    // First, we will properly lowercase the string.
    if (str == null) {
      // Null and empty input are returned unchanged, before any lowercasing.
      return str;
    } else if (str.length() == 0) {
      return str;
    } else {
      str = str.toLowerCase();
    }

    if (str == null) {
      return str;
    } else if (str.length () == 0) {
      return str;
    }

    // Now, the string has been properly lowercased, and
    // we can work on capitalizing it.
    int len = str.length();
    StringBuffer b = new StringBuffer(len);

    // Starts true so the first non-whitespace character is capitalized; every whitespace character
    // sets it again. Example: "hELLO  wORLD" becomes "Hello  World".
    boolean capNext = true;
    for (int i = 0; i < len; i++) {
      char ch = str.charAt(i);
      if (Character.isWhitespace(ch)) {
        b.append(ch);
        capNext = true;
      } else if (capNext) {
        // Title case rather than upper case, which differs for a few digraph characters.
        b.append(Character.toTitleCase(ch));
        capNext = false;
      } else {
        b.append(ch);
      }
    }
    str = b.toString();
    return str;
  }
}
