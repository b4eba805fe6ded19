package EvriRen;

import java.util.concurrent.Executor;

/**
 * Runs a producer on an executor and hands back what it threw.
 */
public class TaskRunner {

  private final Executor executor;
  private final RowProducer producer;

  public TaskRunner(Executor executor, RowProducer producer) {
    this.executor = executor;
    this.producer = producer;
  }

  public void execute() throws Exception {
    // A one-element array holds the failure, because the lambda can only capture effectively final
    // locals.
    Exception[] failure = new Exception[1];
    executor.execute(() -> {
      try {
        producer.run();
      } catch (Exception e) {
        failure[0] = e;
      }
    });
    // Only an Exception is caught and passed back; an Error from the producer is not.
    if (failure[0] != null) {
      throw failure[0];
    }
  }
}
