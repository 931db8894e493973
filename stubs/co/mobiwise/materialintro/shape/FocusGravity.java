// Stand-in for the MaterialIntroView library (co.mobiwise.materialintro), which no registry here
// serves: where on the target the highlight is centred. Only the constant the app uses.
package co.mobiwise.materialintro.shape;

public enum FocusGravity {
    /** The highlight is centred on the target's centre. */
    CENTER
}
