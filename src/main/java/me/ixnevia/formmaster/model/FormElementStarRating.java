/*
 * Star rating row model; it adds nothing to the base element except its row type.
 */
package me.ixnevia.formmaster.model;

public class FormElementStarRating extends BaseFormElement {

    public static FormElementStarRating createInstance() {
        return new FormElementStarRating();
    }
}
