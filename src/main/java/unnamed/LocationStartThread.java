/*
 * Runs locateByCache with the owning LocationThread2's service, database and callback, in parallel
 * with its live listeners.
 */
package unnamed;

class LocationStartThread extends Thread
{

    LocationStartThread(LocationThread2 thread)
    {
        super();
        this.thread = thread;
    }

    @Override
    public void run()
    {
        thread.service.locateByCache(thread.cityDb, thread.callback);
    }

    final LocationThread2 thread;
}
