/*
 * Collects every live thread in the JVM by climbing from the current thread's group to the root
 * group, then walking the group tree recursively. Each group's own threads are enumerated
 * non-recursively into an array twice the size of activeCount, because that count is only an
 * estimate. enumerate returns how many it actually stored, and threads that do not fit are
 * dropped. Child groups are found the same way and each is walked in turn, so every thread is
 * added once.
 */
package art.library.utils.common;

import java.util.Vector;

public class ThreadUtils {
    /**
     * Metodo que devuelve un vector con todos los threads que estan corriendo en todos los ThreadGroup.
     * @return
     */
    public Vector getActiveThreads() {
        //Creamos el vector que contendra la lista de todos los threads activos
        Vector listaThreads = new Vector();
        
        // Any exception is swallowed, and the threads collected so far are returned, possibly
        // none.
        try {
            //Obtenemos el ThreadGroup actual.
            ThreadGroup root = Thread.currentThread().getThreadGroup();
            //obtenemos el ThreadGroup raiz.
            while (root.getParent() != null){
                // Climbs until getParent returns null, which marks the root of the group tree.
                root = root.getParent();
            }
            //Hacemos una llamada al metodo privado para almacenar todos los threads
            //de todos los ThreadGroup.
            this.getActiveThreads(listaThreads, root);
        } catch (Exception exception) {}
        
        //Regresamos el vector con los Threads que pertenecen a uno de los ThreadGroup.
        return listaThreads;
    }

    /**
     * Metodo privado para obtener todos los threads activos de un ThreadGroup.
     * @param listaThreads - Listado con todos los threads de un ThreadGroup.
     * @param group - ThreadGroup para obtener sus threads.
     */
    private void getActiveThreads(Vector listaThreads, ThreadGroup group) throws Exception{
        //Obtenemos el numero de threads dentro del ThreadGroup
        int numeroThreads = group.activeCount();
        //Creamos un array de threads para almacenar todos los threads que esten activos.
        Thread[] threads = new Thread[numeroThreads*2];
        //Hacemos una copia de los threads del ThreadGroup.
        numeroThreads = group.enumerate(threads, false);
        
        //Recorremos el vector de threads.
        for (int i = 0; i < numeroThreads; i++) {
            //Guardamos en la lista los threads que esten activos.
            listaThreads.add(threads[i]);
        }
        
        //Obtenemos el numero de ThreadGroups dentro del ThreadGroup que nos entra como parametro.
        int numeroGrupos = group.activeGroupCount();
        //Creamos un array de ThreadGroup para almacenar todos los ThreadGroup que esten activos.
        ThreadGroup[] groups = new ThreadGroup[numeroGrupos*2];
        //Hacemos una copia de los ThreadGroups del ThreadGroup.
        numeroGrupos = group.enumerate(groups, false);
        
        //Recorremos el array de ThreadGroups.
        for (int i = 0; i < numeroGrupos; i++) {
            //Hacemos una llamada a este mismo metodo para obtener los threads del ThreadGroup.
            getActiveThreads(listaThreads, groups[i]);
        }
    }
}
