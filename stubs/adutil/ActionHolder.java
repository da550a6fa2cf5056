// Stand-in for the ad service: an action the ad service attaches to a dialog button.
package adutil;

public interface ActionHolder {
    void execute();
}
