package unnamed;

class SamplerState {

    Ratio timeout;
    ChaChaRandom prng;

    SamplerState() {
        // Starts at a zero ratio, with a fresh random source per instance.
        timeout = new Ratio(0.0);
        prng = new ChaChaRandom();
    }

}
