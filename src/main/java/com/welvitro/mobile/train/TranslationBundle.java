package com.welvitro.mobile.train;

import java.io.DataInputStream;
import java.io.InputStream;
import java.util.Hashtable;
import java.util.Vector;

import org.microemu.MIDletBridge;

/**
 * Translation management class. Holds a list of string translations for the currently active language. Provides
 * methods to read the locale-specific resource bundle which contains the translation strings.
 */
public class TranslationBundle {

    /**
     * Current country locale code
     */
    private String locale = null;
    /**
     * Current locale variant code
     */
    private String variant = null;
    private String fallbackLocale = null;
    /**
     * Base path where are placed localized resource bundles
     */
    private String basePath = null;
    /**
     * Internal table of translation keys and localized strings
     */
    private Hashtable messages = new Hashtable(100);
    /**
     * List of loaded locales
     */
    private Vector loadedLocales = new Vector();

    /**
     * Translates a specified key to the locale-specific string.
     *
     * @param key translation key to translate to the current locale
     * @return localized string for the key, or the key itself if it is not found in the loaded locale
     */
    public String translate(String key) {
        return translateWithArgs(key, null);
    }

    /**
     * Translates a specified key to the locale-specific string, providing it with string arguments to replace "{x}"
     * values in the respective translation string
     *
     * @param key       translation key to translate to the current locale
     * @param arguments array with argument values to put in the translation string
     * @return localized string for the key, or the key itself if it is not found in the loaded locale. If
     * <code>arguments</code> is not <code>null</code> and there are values for replacing "{x}" sequences they
     * will be replaced. The order of the elements in the <code>arguments</code> array must be the same as the order of
     * occurrences of "{x}" values in the localized strings in the resource bundle.
     */
    public String translateWithArgs(String key, String[] arguments) {
        String localizedKey;
        String result;

        // Construct locale specific key
        localizedKey = locale + "_" + key;

        // Try to get the localized string
        result = (String) messages.get(localizedKey);

        // Do some post-processing of the string for example placing arguments in it
        if (result != null) {
            if (arguments != null) {
                for (int i = 0; i < arguments.length; i++) {
                    String argument = arguments[i];
                    // Each argument fills the first remaining "{x}", e.g. "{x} of {x}" with
                    // ["2","5"] gives "2 of 5". Extra arguments are dropped and unfilled "{x}"
                    // stay. The search restarts from the beginning, so an argument containing
                    // "{x}" gets filled by the next one.
                    int argPos = result.indexOf("{x}");
                    if (argPos > -1) {
                        result = result.substring(0, argPos) + argument + ((argPos + 3 < result.length()) ?
                                result.substring(argPos + 3) : "");
                    } else {
                        break;
                    }
                }
            }
        } else {
            // A miss is printed and the key itself is returned.
            System.out.println("###Translation not found : " + key + "###");
        }

        // Return the given key if no translation was found
        return result != null ? result : key;
    }

    /**
     * Helper method which converts an escaped string to its unescaped form (for example '\n' is transformed to
     * LF char, and '\' + 'u0110' is transformed to the Unicode char &#x0110;)
     *
     * @param escaped         escaped string to unescape
     * @param escapedOffset   the position within the <code>escaped</code> array the string representation is stored.
     * @param escapedLength   the length of chars in the <code>escaped</code> representation.
     * @param unescapedBuffer buffer (if big enough) used to store unescaped string chars
     * @return the code-decoded string
     * @throws IllegalArgumentException if a \\uxxxx sequence is malformed
     */
    public static String unescape(char[] escaped, int escapedOffset, int escapedLength, char[] unescapedBuffer) {

        // Index of the last written char; starting at -1 makes the result length currentPos + 1,
        // and 0 for empty input.
        int currentPos = -1;
        int hexDigit = 0;
        char ch;

        // Create new buffer if the current one is too small
        if (unescapedBuffer.length < escapedLength) {
            int doubledLength = escapedLength * 2;
            // Doubling a length above Integer.MAX_VALUE / 2 wraps negative, so it is clamped.
            if (doubledLength < 0) {
                doubledLength = Integer.MAX_VALUE;
            }
            unescapedBuffer = new char[doubledLength];
        }

        int escapedEnd = escapedOffset + escapedLength;
        while (escapedOffset < escapedEnd) {
            ch = escaped[escapedOffset++];
            if (ch != '\\') {
                unescapedBuffer[++currentPos] = ch;
                continue;
            }
            // the char following a backslash is always consumed
            ch = escaped[escapedOffset++];
            if (ch == 'u') {
                int num = 0;
                for (int m = 0; m < 4; m++) {
                    ch = escaped[escapedOffset++];
                    switch (ch) {
                        case '0':
                        case '1':
                        case '2':
                        case '3':
                        case '4':
                        case '5':
                        case '6':
                        case '7':
                        case '8':
                        case '9':
                            hexDigit = ch - '0';
                            break;
                        case 'a':
                        case 'b':
                        case 'c':
                        case 'd':
                        case 'e':
                        case 'f':
                            hexDigit = 10 + ch - 'a';
                            break;
                        case 'A':
                        case 'B':
                        case 'C':
                        case 'D':
                        case 'E':
                        case 'F':
                            hexDigit = 10 + ch - 'A';
                            break;
                        default:
                            throw new IllegalArgumentException("Malformed \\uxxxx encoding.");
                    }
                    // Each digit adds four bits: 0, 4, 0x41 after "0041".
                    num = (num << 4) + hexDigit;
                }
                unescapedBuffer[++currentPos] = (char) num;
                continue;
            }

            // Only t, r, n and f are mapped. Any other escaped char stands for itself, so "\\"
            // gives "\" and "\=" gives "=".
            switch (ch) {
                case 't':
                    ch = 0x09;
                    break;

                case 'r':
                    ch = 0x0D;
                    break;

                case 'n':
                    ch = 0x0A;
                    break;

                case 'f':
                    ch = 0x0C;
                    break;
            }
            unescapedBuffer[++currentPos] = ch;
        }
        return new String(unescapedBuffer, 0, currentPos + 1);
    }

    /**
     * Reads the locale-specific properties bundle specified through the <code>rc</code> param.
     *
     * @param rc       class which defines the package from where to load resources
     * @param rcLocale locale country code which identifies the language
     * @param rcVariant locale variant code which identifies the variant for the country locale
     */
    public synchronized void load(Class rc, String rcLocale, String rcVariant) {
        // Set current locale and variant
        locale = rcLocale;
        // The current locale switches even when its bundle is already loaded, so translate uses it
        // right away.
        variant = rcVariant;

        // Check which locale is not yet loaded - we shouldn't load resource bundles that are already loaded
        if (!loadedLocales.contains(rcLocale)) {
            // Has bundle not been loaded yet?
            DataInputStream din = null;
            // Any failure, including a missing resource, is swallowed and the locale is still
            // marked as loaded, so it is not retried. Entries read before the failure remain.
            try {
                // Path is basePath + "Messages_" + locale + ".properties", e.g.
                // "Messages_de.properties" with no basePath. A null rc loads relative to this
                // class.
                InputStream in = MIDletBridge.getResourceAsStream(rc == null ? this.getClass() : rc, ((basePath !=
                        null ? basePath : "") + "Messages_" + rcLocale + ".properties"));
                din = new DataInputStream(in);

                if (din != null) {
                    int ch;
                    LineBuffer line = new LineBuffer(8192);
                    while ((ch = din.read()) != -1 || line.size() > 0) {
                        // CR is dropped and LF ends a line, so CRLF and LF files parse alike. The
                        // end of the file ends a last line that has no LF.
                        if (ch == -1) {
                            ch = '\n';
                        }
                        if (ch == '\r') {
                            continue;
                        }
                        if (ch == '\n') {
                            String str = unescape(line.toCharArray(), 0, line.size(), new char[1024]);
                            // Splits at the first "=", so values may contain "=". Lines without
                            // "=" are skipped. Nothing is trimmed: "a = b" stores key "a " and
                            // value " b".
                            int pos = str.indexOf("=");
                            if (pos > -1) {
                                messages.put(rcLocale + "_" + str.substring(0, pos), str.substring(pos + 1));
                            }
                            line.reset();
                        } else {
                            line.write(ch);
                        }
                    }
                }
            } catch (Exception exc) {
            } finally {
                if (din != null) {
                    try {
                        din.close();
                    } catch (Exception ignored) {
                    }
                }
            }

            // Add locale to the loaded locales list
            loadedLocales.addElement(rcLocale);
        }
    }
}
