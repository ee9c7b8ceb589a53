/*
 * Takes path-building steps, each given only as float arguments.
 */
package unnamed;

interface PathBuilder {
    void moveTo(float x, float y);
    void lineTo(float x, float y, float z);
    void arcTo(float x, float y, float z, float a, float b);
    void quadTo(float x1, float y1, float x2, float y2);
}
