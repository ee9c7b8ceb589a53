package unnamed;

class AppState3 {

    Ratio timeout;
    ChaChaRandom preferences;

    AppState3() {
        // Starts at a zero ratio, with a fresh random source per instance.
        timeout = new Ratio(0.0);
        preferences = new ChaChaRandom();
    }

}
