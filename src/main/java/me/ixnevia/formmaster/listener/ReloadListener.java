/*
 * Lets view holders store a row's new value by adapter position.
 */
package me.ixnevia.formmaster.listener;

public interface ReloadListener {
    void updateValue(int position, String value);
}
