// Stand-in for the consent service (UMP): builds a FormError from a message and an error code
// (2 no network, 3 invalid operation).
package consentsdk;

import errors.FormError;

public final class FormErrorBuilder {
    public final String message;
    public final int errorCode;

    public FormErrorBuilder(String message, int errorCode) {
        this.message = message;
        this.errorCode = errorCode;
    }

    public FormError build() {
        return new FormError(errorCode, message);
    }
}
