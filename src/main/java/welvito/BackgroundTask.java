package welvito;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Background work in the AsyncTask manner: onPreExecute on the calling thread, doInBackground on one
 * shared worker (tasks run in the order they were started), onPostExecute on the main looper.
 */
public abstract class BackgroundTask<Params, Result> {

    /**
     * One static thread serves every subclass, so a slow doInBackground delays all later tasks. If
     * doInBackground throws, onPostExecute is never posted.
     */
    private static final ExecutorService WORKER = Executors.newSingleThreadExecutor();
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    public abstract Result doInBackground(Params... params);

    public void onPreExecute() {
    }

    public void onPostExecute(Result result) {
    }

    @SafeVarargs
    public final void execute(Params... params) {
        // Runs before the work is queued, on whatever thread called execute.
        onPreExecute();
        WORKER.execute(() -> {
            Result result = doInBackground(params);
            MAIN.post(() -> onPostExecute(result));
        });
    }
}
