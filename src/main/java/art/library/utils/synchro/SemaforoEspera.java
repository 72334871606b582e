/*
 * Blocks on its own monitor until signalled or until a timeout in milliseconds runs out.
 * Interrupts and other exceptions are swallowed, so esperar just returns. signal wakes one waiter,
 * and a signal sent with no waiter is lost.
 */
package art.library.utils.synchro;

public class SemaforoEspera {

    int espera;

    public SemaforoEspera(int tiempoEspera) {
        espera = tiempoEspera;
    }

    public synchronized void esperar() {
        try {
            switch (espera) {
                case -1:
                    wait(0);
                    break;
                case 0:
                    wait();
                    break;
                // A negative value other than -1 makes wait throw IllegalArgumentException, which
                // is swallowed, so esperar returns at once.
                default:
                    wait(espera);
                    break;
            }

        } catch (InterruptedException ex) {

        } catch (Exception ex) {

        }

    }

    public synchronized void signal() {
        notify();
    }
}
