/*
 * Counts outstanding work: incrementar raises the count, signal lowers it but never below zero,
 * and esperar blocks until the count is zero. Interrupts are ignored, so a waiter keeps waiting.
 */
package art.library.utils.synchro;

public class Semaforo {

    private int valor;

    public Semaforo() {
        valor = 0;
    }

    public synchronized void incrementar() {
        valor++;
    }

    public synchronized void esperar() {
        while (valor > 0) {
            try {
                wait();
            } catch (InterruptedException ex) {
            }
        }
    }

    public synchronized void signal() {
        valor--;
        if (valor < 0) {
            valor = 0;
        }
        // Every waiter is woken, and each checks the count again.
        notifyAll();
    }
}
