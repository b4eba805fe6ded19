package EvriRen;

/**
 * Static helper methods for creating and inspecting driver exceptions.
 */
public class SqlExceptions {

  /**
   * Tries the status property, then a hub exception's property, then a driver exception's code;
   * never returns null.
   */
  static public String exceptionCode(ErrorStatus status, Throwable details) {
    String code = null;
    if (status != null) {
      // A status may optionally provide an exception code
      code = status.getProperty("exception.code");
    }

    if (SettingsUtil.isNullOrEmpty(code)
        && (details instanceof HubException)) {
      // Fall back to the exception code carried by the hub exception
      HubException hubException = (HubException) details;
      code = hubException.getProperty("exception.code");
    }
    if (SettingsUtil.isNullOrEmpty(code)
        && (details instanceof CatalogException)) {
      // Fall back to the code of the driver exception
      CatalogException catalogException = (CatalogException) details;
      code = catalogException.getCode();
    }

    // Make sure the return value is never null
    code = SettingsUtil.valueOrDefault(code, "");
    return code;
  }

  /**
   * Get exception message
   *
   * @param status  status associated with the exception
   * @param details additional exception details
   * @return exception message
   */
  static public String exceptionMessage(ErrorStatus status, Throwable details) {
    String msg = null;

    if (status != null) {
      msg = status.getMessage();
    }

    // The details message is used only when the status has none.
    if (SettingsUtil.isNullOrEmpty(msg) && details != null) {
      msg = SettingsUtil.messageOf(details);
    }

    msg = SettingsUtil.valueOrDefault(msg, "");

    return msg;
  }

  static public SqlError toSqlError(ErrorStatus status, Exception details) {
    int code = status.getCode();
    // Severity may not always be provided. In this case use error code
    int severity = status.getSeverity();
    // A severity of 0 means none was given, so the error code stands in for it.
    severity = (severity == 0) ? code : severity;

    String sqlState;
    int nativeCode;
    // Known status codes map to fixed sqlstates and native codes; others need a sqlstate property.
    switch (status.getCode()) {
      case 65539:
      case 196612:
      case 196613:
      case 262147: {
        sqlState = "42506";
        nativeCode = 2;
      }
        break;

      case 131073: {
        sqlState = "08001";
        nativeCode = 7;
      }
        break;

      case 196609:
      case 196610:
      case 196611:
      case 196614:
      case 327683: {
        sqlState = "08001";
        nativeCode = 1;
      }
        break;

      case 393218: {
        String requiredColumns = status.getProperty("exception.required_columns");
        nativeCode = 8;
        // Missing required columns always give 07007, whatever sqlstate the status carries.
        if (!SettingsUtil.isNullOrEmpty(requiredColumns)) {
          sqlState = "07007";
          break;
        }

        // Look up the optional sqlstate provided by status
        sqlState = status.getProperty("exception.sqlstate");
        if (SettingsUtil.isNullOrEmpty(sqlState)) {
          // Without required columns or an explicit sqlstate this status yields no SqlError.
          return null;
        }
      }
        break;

      default:
        // Look up the optional sqlstate provided by status
        sqlState = status.getProperty("exception.sqlstate");
        // A client sqlstate gives native code 10; falling back to the server sqlstate gives 9.
        nativeCode = 10;

        if (SettingsUtil.isNullOrEmpty(sqlState)) {
          // Look up optional sqlstate at server-side
          sqlState = status.getProperty("exception.server_sqlstate");
          nativeCode = 9;
        }
        if (SettingsUtil.isNullOrEmpty(sqlState)) {
          // Without a sqlstate no valid SqlError can be created
          return null;
        }
        break;
    }

    String message = status.formatMessage(false);
    return new SqlError(nativeCode, sqlState, severity, message);
  }

  /**
   * Create a hub exception to hold the given status.
   *
   * @param status hub status to store with the exception.
   */
  static public HubException fromStatus(ErrorStatus status) {
    // Wraps the status as is, with no state set.
    return new HubException(status);
  }

  /**
   * Create an error from the specified status.
   *
   * @param status status message
   */
  static public HubException createError(ErrorStatus status) {
    return createWithContext(status, null, null);
  }

  /**
   * Create an error from the specified status and the original exception that caused the error.
   *
   * @param status  status message
   * @param details additional exception details
   */
  static public HubException createError(ErrorStatus status, Exception details) {
    return createWithContext(status, null, details);
  }

  /**
   * Mark the given exception so that it will respond {@link #isDataError(Exception)} with {@code
   * true}.
   *
   * @param status  status to include in the exception
   * @param context optional error context
   * @param details additional exception details
   */
  static public HubException createWithContext(ErrorStatus status, ErrorContext context, Exception details) {
    // Keeps an existing DataError state, so its error number and severity are not lost.
    HubException result = withContext(details, status);
    ExceptionState exceptionState = result.getState();
    if (!(exceptionState instanceof ExceptionState.DataError)) {
      result.setState(new ExceptionState.DataError());
    }

    if (context != null) {
      // Context is applied after the DataError state is ensured, so setContext always finds it.
      setContext(result, context);
    }

    return result;
  }

  /**
   * Mark the given exception so that it will respond {@link #isTimeout(Exception)} with {@code
   * true}.
   *
   * @param status  status to include in the exception
   * @param details additional exception details
   */
  static public HubException createWithState(ErrorStatus status, Exception details) {
    // Any earlier state is replaced by Timeout.
    HubException result = withContext(details, status);
    return result.setState(new ExceptionState.Timeout());
  }

  static public HubException createFromStatus(ErrorStatus status) {
    return createWithFlag(status, null);
  }

  /**
   * Mark the given exception so that it will respond {@link #isRetryable(Exception)} with {@code
   * true}.
   *
   * @param status  status to include in the exception
   * @param details additional exception details
   */
  static public HubException createWithFlag(ErrorStatus status, Exception details) {
    // Any earlier state is replaced by Retryable.
    HubException result = withContext(details, status);
    return result.setState(new ExceptionState.Retryable());
  }

  /**
   * Create an unmarked exception for the provided status and details.
   *
   * @param status  status to include in the exception
   * @param details additional exception details
   */
  static public HubException createPlain(ErrorStatus status, Exception details) {
    return withContext(details, status);
  }

  static public HubException createWithWarning(ErrorStatus status, Exception details) {
    HubException result = withContext(details, status);
    return result.setState(new ExceptionState.Warning());
  }

  static public HubException wrapStatus(ErrorStatus status) {
    return fromStatus(status);
  }

  /**
   * Return {@code exception} as an {@link CatalogException}, either by casting it or by wrapping
   * it
   * in such an exception.
   */
  static public CatalogException toDriverException(Throwable throwable, ErrorStatus status) {
    // A driver exception is returned unchanged and the status is then ignored.
    return (throwable instanceof CatalogException) ? (CatalogException)
        throwable : HubException.wrap(throwable, status);
  }

  static public CatalogException toDriverException(Throwable throwable) {
    return toDriverException(throwable, ErrorStatus.builderFor(throwable).build());
  }

  /**
   * Return {@code exception} as an {@link CatalogException}, either by casting it or by wrapping
   * it
   * in such an exception, adding the status error.
   */
  static public CatalogException toDriverException(Throwable throwable, StatusError statusError) {
    return toDriverException(throwable, ErrorStatus.builderFor(throwable).setError(statusError)
        .create());
  }

  static public HubException toHubException(Throwable throwable, ErrorStatus status) {
    return (throwable instanceof HubException) ? (HubException) throwable : HubException
        .wrap(throwable, status);
  }

  static public HubException toHubException(Throwable throwable) {
    return toHubException(throwable, ErrorStatus.builderFor(throwable).build());
  }

  static public RuntimeException toRuntime(CatalogException exception) {
    // The message comes from the exception alone, with an empty string when it has none.
    String mesg = exceptionMessage(null, exception);
    return new RuntimeException(mesg, exception);
  }

  /**
   * Always throws; the return type only lets callers write "throw fail(...)".
   */
  static public HubException fail(String err) throws HubException {
    final ErrorStatus status = new ErrorStatus.Builder()
        .setMessage(err).build();
    throw fromStatus(status);
  }

  /**
   * Wrap the given details in a hub exception annotated with the given status.
   */
  static public HubException withContext(Throwable details, ErrorStatus status) {
    HubException result;
    // A hub exception keeps its state and gets the new status; other causes are first wrapped with
    // a status built from themselves.
    if (details instanceof HubException) {
      HubException hubException = (HubException) details;
      result = HubException.withStatus(hubException, status);
    } else {
      if (details != null) {
        HubException wrapped = HubException.wrap(details, ErrorStatus.builderFor(details));
        result = HubException.withStatus(wrapped, status);
      } else {
        // With no details the exception holds only the status.
        result = new HubException(status);
      }
    }
    return result;
  }

  /**
   * Hub exceptions match on their state type; others match the wrapping class either directly or,
   * with searchCauseChain, anywhere in the cause chain.
   */
  static public CatalogException findCause(Throwable details, Class interest,
      Class wrapping, boolean searchCauseChain) {
    if (details instanceof HubException) {
      // Without a state type there is nothing to match
      if (null == interest) {
        return null;
      }
      HubException hubException = (HubException) details;
      ExceptionState state = hubException.getState();
      return interest.isInstance(state) ? hubException : null;
    } else {
      if (searchCauseChain) {
        // Search the cause chain for the wrapping type
        Throwable c = SettingsUtil.findCause(details,
            wrapping);
        // The cause found is cast, so the wrapping class must be a CatalogException type.
        return (CatalogException) c;
      }
      return wrapping.isInstance(details) ? (CatalogException) details : null;
    }
  }

  static public boolean isDataError(Exception details) {
    return findCause(details, ExceptionState.DataError.class,
        DataException.class, false) != null;
  }

  static public boolean isTimeout(Exception details) {
    return findCause(details, ExceptionState.Timeout.class,
        QueryTimeoutException.class, false) != null;
  }

  static public boolean isCancelled(Exception details) {
    return findCause(details, ExceptionState.Cancelled.class,
        QueryCancelledException.class, false) != null;
  }

  static public boolean isRetryable(Exception details) {
    return findCause(details, ExceptionState.Retryable.class,
        RetryableException.class, false) != null;
  }

  static public boolean isFatal(Exception details) {
    if (details instanceof HubException) {
      return ((HubException) details).isFatal();
    }

    // With a null state type a hub exception never matches, so only FatalException is checked
    // here.
    return findCause(details, null,
        FatalException.class, false) != null;
  }

  static public boolean isWarning(Exception details) {
    return findCause(details, ExceptionState.Warning.class, WarningException.class, false) != null;
  }

  static public boolean isRecoverable(Exception details) {
    // Only hub exceptions can be recoverable; any other exception gives false.
    if ((details instanceof HubException)
        && ((HubException) details).isRecoverable()) {
      return true;
    }

    return false;
  }

  static public CatalogException asDataError(Exception details) {
    return findCause(details, ExceptionState.DataError.class, DataException.class, true);
  }

  static public CatalogException asTimeout(Exception details) {
    return findCause(details, ExceptionState.Timeout.class, QueryTimeoutException.class, true);
  }

  static public CatalogException asCancelled(Exception details) {
    return findCause(details, ExceptionState.Cancelled.class, QueryCancelledException.class,
        true);
  }

  static public CatalogException asWarning(Exception details) {
    return findCause(details, ExceptionState.Warning.class, WarningException.class,
        true);
  }

  /**
   * Returns -1 when the exception carries no data error.
   */
  static public int getErrorNumber(CatalogException exception) {
    if (exception instanceof HubException) {
      ExceptionState exceptionState = ((HubException) exception).getState();
      if (exceptionState instanceof ExceptionState.DataError) {
        ExceptionState.DataError dataError = (ExceptionState.DataError) exceptionState;
        return dataError.errorNumber;
      }

      return -1;
    }

    if (exception instanceof DataException) {
      DataException result = (DataException) exception;
      return result.getErrorNumber();
    }

    return -1;
  }

  static public int getErrorSeverity(CatalogException exception) {
    if (exception instanceof HubException) {
      ExceptionState exceptionState = ((HubException) exception).getState();
      if (exceptionState instanceof ExceptionState.DataError) {
        ExceptionState.DataError dataError = (ExceptionState.DataError) exceptionState;
        return dataError.errorSeverity;
      }

      return -1;
    }

    if (exception instanceof DataException) {
      DataException result = (DataException) exception;
      return result.getErrorSeverity();
    }

    return -1;
  }

  static public void setErrorNumber(CatalogException executionException,
      int errorNumber) {
    if (executionException instanceof HubException) {
      HubException hubException = (HubException) executionException;
      ExceptionState exceptionState = hubException.getState();
      if (exceptionState instanceof ExceptionState.DataError) {
        ExceptionState.DataError dataError = (ExceptionState.DataError) exceptionState;
        dataError.errorNumber = errorNumber;
      }
    } else if (executionException instanceof DataException) {
      DataException dataException = (DataException) executionException;
      dataException.setErrorNumber(errorNumber);
    }
  }

  static public void setContext(CatalogException executionException,
      ErrorContext
          context) {
    if ((executionException instanceof HubException)
        && (((HubException) executionException)
        .getState() instanceof ExceptionState.DataError)) {
      HubException hubException = (HubException) executionException;
      ExceptionState.DataError dataError = (ExceptionState.DataError)
          hubException.getState();
      dataError.context = context;
      // A context value of -1 leaves the stored severity or number unchanged.
      if (context.getErrorSeverity() != -1) {
        dataError.errorSeverity = context.getErrorSeverity();
      }
      if (context.getErrorNumber() != -1) {
        dataError.errorNumber = context.getErrorNumber();
      }
    } else if (executionException instanceof DataException) {
      DataException dataException = (DataException) executionException;
      // For a DataException the context applies its own values.
      context.applyTo(dataException);
    }
  }

  /**
   * Remove a state of the given type from a hub exception. Any other exception
   * is replaced by a driver exception with the same code and message.
   *
   * @param executionException the exception to execute the replacement upon
   * @param causeType          the state type to remove
   * @return the resulting exception
   */
  static public CatalogException unwrapAs(CatalogException executionException,
      Class causeType) {
    CatalogException result;
    if (executionException instanceof HubException) {
      HubException hubException = (HubException) executionException;
      ExceptionState state = hubException.getState();
      // The state is cleared only when it is of the given type; the same exception is returned
      // either way.
      if (causeType.isInstance(state)) {
        hubException.setState(null);
      }
      result = hubException;
    } else {

      // Other driver exceptions are rebuilt from code and message, dropping their cause and
      // subclass.
      result = new CatalogException(executionException.getCode(),
          executionException.getMessage());
    }

    return result;
  }

  static public CatalogException withoutDataCause(
      CatalogException executionException) {
    return unwrapAs(executionException, ExceptionState.DataError.class);
  }

  static public CatalogException withoutCancelCause(
      CatalogException executionException) {
    return unwrapAs(executionException, ExceptionState.Cancelled.class);
  }

  static public String getCode(CatalogException exception) {
    if (exception instanceof HubException) {
      // Hub exceptions take the code from their properties, not from getCode.
      return ((HubException) exception).getProperty("exception.code");
    }

    return exception.getCode();
  }

}
