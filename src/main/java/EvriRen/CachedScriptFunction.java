package EvriRen;

import java.util.List;

/**
 * A column function that keeps its script engine alive across calls.
 */
public final class CachedScriptFunction extends FunctionColumn {

	/**
	 * Wraps a reusable script engine and its cached settings.
	 */
	class EngineHolder implements AutoCloseable {
		/**
		 * The reusable script engine instance.
		 */
		public final ScriptEngine engine;

		/**
		 * Creates the shared engine with the default settings.
		 */
		@SuppressWarnings("static-access")
		public EngineHolder() {
			// The holder lives in the request state under the argument's name, so every call in
			// the same request reuses one engine.
			engine = new ScriptEngine(null);
			engine.setEnabled(true);
			engine.addSetting("CacheContent=False");
			engine.addSetting("FireEventsOnBrackets=True");
			engine.addSetting("StringProcessingOptions=" + Integer.toString(1));
		}

		/**
		 * Adds engine settings for the current invocation.
		 *
		 * @param script Script text or settings to load.
		 */
		public void addSettings(String script) {
			engine.loadSettings(script);
		}

		/**
		 * Closes the underlying engine.
		 */
		@Override
		public void close() throws Exception {
			engine.shutdown();
		}
	}

	/**
	 * Creates the cached-script function.
	 */
	public CachedScriptFunction(FunctionCall column, String function, List<SqlExpression> parameters) {
		super(column, function, parameters);
	}

	/**
	 * Evaluates the script using an engine cached in the request state.
	 */
	@Override
	public Object evaluate(QueryContext state, Row row) throws Exception {
		// With no arguments null is returned; a first argument that is not a name is handed to the
		// plain function evaluation.
		if (getArgumentCount() <= 0) {
			return null;
		}
		SqlExpression argument = getArgument(0);
		if (!(argument instanceof NameArgument)) {
			return super.evaluate(state, row);
		}
		String name = ((NameArgument) argument).getName();
		EngineHolder holder = (EngineHolder) state.get(name);
		// The engine is created and cached only when the script is non-empty; an empty script
		// returns null and caches nothing, so the next call evaluates it again.
		if (holder == null) {
			String script = (String) argument.evaluate(state, row);
			if (SettingsUtil.isNullOrEmpty(script)) {
				return null;
			}
			holder = new EngineHolder();
			holder.addSettings(script);
			state.put(name, holder);
		}
		FunctionEvaluator evaluator = getEvaluator(state);
		// Slot 0 always holds the engine in place of the script text; the remaining arguments are
		// evaluated again on every call.
		values[0] = holder.engine;
		for (int i = 1; i < values.length; i++) {
			values[i] = getArgument(i).evaluate(state, row);
		}
		return evaluator.evaluate(getContext(state), values);
	}
}
