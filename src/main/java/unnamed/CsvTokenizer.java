package unnamed;

/**
 * Splits a line of delimited text into tokens, honouring double quotes and backslash escapes.
 */
public class CsvTokenizer {

  private int position;
  private String input;
  private char delimiter;
  private StringBuffer buffer = new StringBuffer();

  /**
   * Constructor of CsvTokenizer for creating an instance with a specified {@link String} and a
   * default delimiter <code>','</code>.
   *
   * @param s a string
   */
  public CsvTokenizer(String s) {
    this(s, ',');
  }

  /**
   * Constructor of CsvTokenizer for creating an instance with a specified {@link String} and a
   * specified delimiter.
   *
   * @param s a string
   * @param delimiter delimiter
   */
  public CsvTokenizer(String s, char delimiter) {
    this.input = s;
    // position marks the last delimiter consumed. Starting at -1 makes the first token begin at
    // index 0.
    position = -1;
    this.delimiter = delimiter;
  }

  /** @return <code>true</code> if there are more tokens available, else returns <code>false</code> */
  public boolean hasMoreTokens() {
    return position != input.length();
  }

  /** @return the next token available */
  public String nextToken() {
    if (position == input.length()) {
      return null;
    }

    int start = position + 1;
    int end = start;

    buffer.setLength(0);

    boolean escapeMode = false;
    boolean quoteMode = false;

    // end moves with i. A delimiter breaks the loop with end on its index, so the next token
    // starts after it. Running off the end leaves position at input.length(), and hasMoreTokens
    // then returns false.
    for (int i = start; i != input.length(); ++end, i++) {
      char delChar = input.charAt(i);
      // Quotes and backslashes stay in the token. Outside quotes, a quote right after a backslash
      // does not toggle quoted mode. Inside quotes, a backslash escapes nothing.
      if (delChar == '"') {
        if (!escapeMode) {
          quoteMode = !quoteMode;
        }

        buffer.append(delChar);
        escapeMode = false;
      } else if (!escapeMode && !quoteMode) {
        if (delChar == '\\') {
          escapeMode = true;
          buffer.append(delChar);
        } else if (delChar == delimiter) {
          break;
        } else {
          buffer.append(delChar);
        }
      } else {
        // Inside quotes, or right after a backslash, every character is taken literally, including
        // the delimiter.
        buffer.append(delChar);
        escapeMode = false;
      }
    }
    position = end;

    return buffer.toString();
  }
}
