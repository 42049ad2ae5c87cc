// Stand-in for the Fabric SDK, which no registry here serves: the common type of the kits given
// to Fabric.with.
package io.fabric.sdk.android;

/**
 * A kit that Fabric.with can take.
 */
public abstract class Kit {
}
