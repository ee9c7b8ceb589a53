/*
 * Holds a scale Ratio, starting at zero, and a ChaChaRandom generator.
 */
package unnamed;

class SamplerState {

    Ratio scale;
    ChaChaRandom prng;

    SamplerState() {
        scale = new Ratio(0.0);
        prng = new ChaChaRandom();
    }

}
