// Stand-in for the MaterialIntroView library (co.mobiwise.materialintro), which no registry here
// serves: how much of the target the highlight takes in. Only the constant the app uses.
package co.mobiwise.materialintro.shape;

public enum Focus {
    /** The highlight takes in the whole target. */
    ALL
}
