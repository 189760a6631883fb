package fr.ixsator.product.presentation.infrastructure.dialog;

/**
 * The kinds of dialog box: which buttons they have and whether tapping outside closes them.
 */
public enum DialogBoxType {
    /**
     * A confirm and a cancel button; tapping outside or back closes it.
     */
    OK_CANCEL_DISMISSIBLE(true);

    private final boolean dismissible;

    DialogBoxType(boolean dismissible) {
        this.dismissible = dismissible;
    }

    public boolean isDismissible() {
        return dismissible;
    }
}
