/*
 * An Executable bound to an execution context and a request. run creates the result, gets the
 * request's values from the context's value provider, and runs a command built by the context that
 * writes into that result.
 */
package EvriRen;

import java.util.ArrayList;
import java.util.List;

public abstract class StatementExecutor implements Executable
{
  private ExecutionContext context;
  private ExecutionRequest request;
  private ExecutionResult result;

  public abstract ExecutionResult createResult();

  public abstract void prepare();

  /**
   * bind must be called before run, because run reads both of these fields.
   */
  void bind(ExecutionContext _context, ExecutionRequest _request)
  {
    context = _context;
    request = _request;
  }

  public void run() throws Exception
  {
    result = createResult();
    PropertyMap values = context.getValueProvider().getValues(request, null);

    context.createCommand(values, request.getName(), request.getArguments(), result).run();
  }

  public List<ResultRow> getNextRows() throws Exception
  {
    // Each call runs prepare and then returns a new empty list.
    prepare();

    return new ArrayList<ResultRow>();
  }

  public ExecutionResult getResult()
  {
    return result;
  }
}
