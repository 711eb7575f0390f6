public class MacBinary {
        MacBinary() {

        }
}
