package unnamed;

class SamplerState {

    Ratio timeout;
    ChaChaRandom preferences;

    SamplerState() {
        // Starts at a zero ratio, with a fresh random source per instance.
        timeout = new Ratio(0.0);
        preferences = new ChaChaRandom();
    }

}
