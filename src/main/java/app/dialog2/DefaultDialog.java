/*
 * A BaseDialog subclass whose protected constructor passes a null context upward.
 */
package app.dialog2;

public class DefaultDialog extends BaseDialog {

    protected DefaultDialog() {
        super(null);
    }
}
