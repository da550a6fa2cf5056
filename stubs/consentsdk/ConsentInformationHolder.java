// Stand-in for the consent service (UMP): hands out the manager's consent information, made on
// first use.
package consentsdk;

public final class ConsentInformationHolder {
    public final ConsentManager manager;
    private ConsentInformation info;

    public ConsentInformationHolder(ConsentManager manager) {
        this.manager = manager;
    }

    public synchronized ConsentInformation get() {
        if (info == null) {
            info = new ConsentInformation(manager);
        }
        return info;
    }
}
