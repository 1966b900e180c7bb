/*
 * Callback that hands its implementer the chosen key as a string.
 */
package feature.receiver;

public interface SelectListener {
    void onSelected(String selectedKey);
}
