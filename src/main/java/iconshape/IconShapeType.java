/*
 * Passed to IconShapeRenderer.render and held in IconShapeParams.type.
 */
package iconshape;

/** Which mask an icon is cut with: the chosen shape, or the second one some apps get. */
public enum IconShapeType {
    PRIMARY, SECONDARY
}
