// Stand-in for the ad service: a consent choice offered in the ad service's dialogs. The help-page
// listener takes one without reading it, so it has no members.
package adutil;

public final class ConsentOption {
}
