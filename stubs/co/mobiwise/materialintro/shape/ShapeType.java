// Stand-in for the MaterialIntroView library (co.mobiwise.materialintro), which no registry here
// serves: the shape of the highlight. Only the constant the app uses.
package co.mobiwise.materialintro.shape;

public enum ShapeType {
    CIRCLE
}
