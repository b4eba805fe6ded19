/*
 * Implements the three-argument DATEDIFF SQL function with a BIGINT result. evaluate looks up the
 * first argument, ignoring case, in partMap to get a DatePart. It then truncates both dates to
 * that part and returns date2.diff(date1, rank), where getPartRank supplies the rank.
 */
package EvriRen;

import java.sql.Types;
import java.util.Hashtable;

public class DateDiffFunction extends SqlFunction {

	/**
	 * Maps lowercase long and short date-part names to DatePart, with several aliases per part;
	 * for example year, yy and yyyy all give YEAR.
	 */
	private static final Hashtable<String, DatePart> partMap = new Hashtable<String, DatePart>();

	static {
		partMap.put("year", DatePart.YEAR);
		partMap.put("yy", DatePart.YEAR);
		partMap.put("yyyy", DatePart.YEAR);
		partMap.put("quarter", DatePart.QUARTER);
		partMap.put("qq", DatePart.QUARTER);
		partMap.put("q", DatePart.QUARTER);
		partMap.put("month", DatePart.MONTH);
		partMap.put("mm", DatePart.MONTH);
		partMap.put("m", DatePart.MONTH);
		partMap.put("dayofyear", DatePart.DAY_OF_YEAR);
		partMap.put("dy", DatePart.DAY_OF_YEAR);
		partMap.put("y", DatePart.DAY_OF_YEAR);
		partMap.put("day", DatePart.DAY);
		partMap.put("dd", DatePart.DAY);
		partMap.put("d", DatePart.DAY);
		partMap.put("week", DatePart.WEEK);
		partMap.put("wk", DatePart.WEEK);
		partMap.put("ww", DatePart.WEEK);
		partMap.put("weekday", DatePart.WEEKDAY);
		partMap.put("dw", DatePart.WEEKDAY);
		partMap.put("hour", DatePart.HOUR);
		partMap.put("hh", DatePart.HOUR);
		partMap.put("minute", DatePart.MINUTE);
		partMap.put("mi", DatePart.MINUTE);
		partMap.put("n", DatePart.MINUTE);
		partMap.put("second", DatePart.SECOND);
		partMap.put("ss", DatePart.SECOND);
		partMap.put("s", DatePart.SECOND);
		partMap.put("millisecond", DatePart.MILLISECOND);
		partMap.put("ms", DatePart.MILLISECOND);
		partMap.put("microsecond", DatePart.MICROSECOND);
		partMap.put("mcs", DatePart.MICROSECOND);
		partMap.put("nanosecond", DatePart.NANOSECOND);
		partMap.put("ns", DatePart.NANOSECOND);
	}

	public DateDiffFunction() {
		super("DATEDIFF", Types.BIGINT, 3, 3);
	}

	@Override
	public Object evaluate(EvaluationContext expressionContext, Object[] parameters) throws Exception {

		checkArguments(parameters);

		Object parameter1 = parameters[1];
		Object parameter2 = parameters[2];

		// Null dates return null at once, so a missing or unknown date part is reported only when
		// both dates are present.
		if ((isNull(parameter1)) || (isNull(parameter2))) {
			return null;
		}

		DateTimeValue date1 = toDate(expressionContext, parameter1, new DateTimeValue(0L));
		DateTimeValue date2 = toDate(expressionContext, parameter2, new DateTimeValue(0L));

		// the date part must be given as a quoted string
		if (isNull(parameters[0])) {
			String message = "The first parameter of function [{0}] is invalid, please make sure the first parameter is quoted.";
			message = FunctionErrors.localize("Function", message);
			throw FunctionErrors.create("Function", message, new Object[] { getName() });
		}

		// Lowercasing makes the lookup ignore case: 'YYYY' becomes 'yyyy' and maps to YEAR. An
		// unknown string leaves part as NONE, which getPartRank rejects.
		String datePart = ValueConverter.asString(parameters[0], "").toLowerCase();
		DatePart part = DatePart.NONE;
		if (partMap.containsKey(datePart)) {
			part = partMap.get(datePart);
		}

		// day of year and weekday are truncated to whole days
		DatePart truncationPart = part;
		// Day of year and weekday are truncated at day level and rank 0 like DAY, so dy, dw and d
		// produce the same result.
		if ((truncationPart == DatePart.DAY_OF_YEAR) || (truncationPart == DatePart.WEEKDAY)) {
			truncationPart = DatePart.DAY;
		}

		// Ranking happens before truncation, so unsupported or unknown parts throw before any date
		// work is done.
		int rank = getPartRank(part, datePart);

		date1 = DateParts.truncate(date1, truncationPart);
		date2 = DateParts.truncate(date2, truncationPart);

		return date2.diff(date1, rank);
	}

	/**
	 * Turns a DatePart into the integer that diff takes. The day-level parts share 0, hour through
	 * millisecond are 1 to 4, and week through year are 5 to 8. Microsecond and nanosecond throw
	 * "not supported", and any other part, including NONE, throws an error that quotes the
	 * original string.
	 */
	private static int getPartRank(DatePart part, String datePart)
	    throws CatalogException {
		switch (part) {
			case YEAR:
				return 8;
			case QUARTER:
				return 7;
			case MONTH:
				return 6;
			case WEEK:
				return 5;
			case DAY:
			case DAY_OF_YEAR:
			case WEEKDAY:
				return 0;
			case HOUR:
				return 1;
			case MINUTE:
				return 2;
			case SECOND:
				return 3;
			case MILLISECOND:
				return 4;
			case MICROSECOND: {
				String message = "Microsecond is not yet supported.";
				message = FunctionErrors.localize("Function", message);
				throw FunctionErrors.create("Function", message, new Object[] {});
			}
			case NANOSECOND:
				String message = "Nanosecond is not yet supported.";
				message = FunctionErrors.localize("Function", message);
				throw FunctionErrors.create("Function", message, new Object[] {});
			default:
				String mess = FunctionErrors.format("Invalid date part string [{0}],", new Object[] { datePart });
				throw FunctionErrors.create("Function", mess, new Object[] {});
		}
	}
}
