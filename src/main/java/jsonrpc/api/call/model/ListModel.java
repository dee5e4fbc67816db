/*
 * Builds the JSON sent as paging, sorting and filter params, and reads paging info and file
 * entries from replies. Param models write their fields into new nodes from one shared
 * JsonNodeFactory in toJsonNode. Movie and TV show filters nest rules inside "and" groups, and
 * both kinds of group are serialized by andNode. Reply models copy members out of a node in their
 * constructors.
 */
package jsonrpc.api.call.model;

import java.util.List;

import jsonrpc.api.AbstractModel;

import org.codehaus.jackson.JsonNode;
import org.codehaus.jackson.node.ArrayNode;
import org.codehaus.jackson.node.JsonNodeFactory;
import org.codehaus.jackson.node.ObjectNode;

/**
 * Paging, sorting and filtering params, and the file and source items of the Files calls.
 */
public final class ListModel {

	/**
	 * Shared by every toJsonNode in this class to create its nodes.
	 */
	private static final JsonNodeFactory FACTORY = JsonNodeFactory.instance;

	/**
	 * Sent as {ignorearticle, method, order}.
	 */
	public static class Sort extends AbstractModel {
		public final boolean ignoreArticle;
		public final String method;
		public final String order;

		public Sort(boolean ignoreArticle, String method, String order) {
			this.ignoreArticle = ignoreArticle;
			this.method = method;
			this.order = order;
		}

		@Override
		public JsonNode toJsonNode() {
			ObjectNode node = FACTORY.objectNode();
			node.put("ignorearticle", ignoreArticle);
			node.put("method", method);
			node.put("order", order);
			return node;
		}
	}

	/**
	 * Items [start, end) of a list; the constructor takes the end first. Sent as {start, end}.
	 */
	public static class Limits extends AbstractModel {
		public final int end;
		public final int start;

		/**
		 * Arguments are end then start, the reverse of the JSON order: new Limits(50, 0) sends
		 * {"start":0,"end":50}, while swapping them would send start 50, end 0.
		 */
		public Limits(int end, int start) {
			this.end = end;
			this.start = start;
		}

		@Override
		public JsonNode toJsonNode() {
			ObjectNode node = FACTORY.objectNode();
			node.put("start", start);
			node.put("end", end);
			return node;
		}
	}

	/**
	 * The "limits" member of a list reply: {start, end, total}.
	 */
	public static class LimitsReturned extends AbstractModel {
		/**
		 * Boxed Integers, filled by getInt from the reply's members of the same names.
		 */
		public final Integer end;
		public final Integer start;
		public final Integer total;

		public LimitsReturned(JsonNode node) {
			end = getInt(node, "end");
			start = getInt(node, "start");
			total = getInt(node, "total");
		}
	}

	/**
	 * Sent as {operator, value, field}.
	 */
	public static class FilterRule extends AbstractModel {
		public final String operator;
		public final Value value;
		public final String field;

		public FilterRule(String operator, Value value, String field) {
			this.operator = operator;
			this.value = value;
			this.field = field;
		}

		@Override
		public JsonNode toJsonNode() {
			ObjectNode node = FACTORY.objectNode();
			node.put("operator", operator);
			// value must be non-null, since its toJsonNode is called here; it becomes a text node,
			// so a Value of "Drama" gives {"operator":"is","value":"Drama","field":"genre"} for
			// that operator and field.
			node.put("value", value.toJsonNode());
			node.put("field", field);
			return node;
		}

		/**
		 * Sent as a plain string.
		 */
		public static class Value extends AbstractModel {
			public final String value;

			public Value(String value) {
				this.value = value;
			}

			@Override
			public JsonNode toJsonNode() {
				return FACTORY.textNode(value);
			}
		}
	}

	/**
	 * Adds nothing to FilterRule; the separate type lets MovieFilter accept only movie rules, so a
	 * TV show rule cannot be put into a movie filter at compile time.
	 */
	public static class MovieFilterRule extends FilterRule {
		public MovieFilterRule(String operator, Value value, String field) {
			super(operator, value, field);
		}
	}

	public static class TVShowFilterRule extends FilterRule {
		public TVShowFilterRule(String operator, Value value, String field) {
			super(operator, value, field);
		}
	}

	/**
	 * Either one rule or {and: [filters]}.
	 */
	public static class MovieFilter extends AbstractModel {
		/**
		 * Holds either a MovieFilterRule or an And, chosen by constructor; toJsonNode delegates,
		 * so the filter's JSON is exactly that of the held object.
		 */
		public final AbstractModel filter;

		public MovieFilter(MovieFilterRule rule) {
			filter = rule;
		}

		public MovieFilter(And and) {
			filter = and;
		}

		@Override
		public JsonNode toJsonNode() {
			return filter.toJsonNode();
		}

		public static class And extends AbstractModel {
			/**
			 * Each member is itself a MovieFilter, so groups can nest: an And of two rule filters
			 * gives {"and":[rule1, rule2]}.
			 */
			public final List<MovieFilter> and;

			public And(List<MovieFilter> and) {
				this.and = and;
			}

			@Override
			public JsonNode toJsonNode() {
				return andNode(and);
			}
		}
	}

	/**
	 * Either one rule or {and: [filters]}.
	 */
	public static class TVShowFilter extends AbstractModel {
		/**
		 * Same structure as MovieFilter, restricted to TV show rules.
		 */
		public final AbstractModel filter;

		public TVShowFilter(TVShowFilterRule rule) {
			filter = rule;
		}

		public TVShowFilter(And and) {
			filter = and;
		}

		@Override
		public JsonNode toJsonNode() {
			return filter.toJsonNode();
		}

		public static class And extends AbstractModel {
			public final List<TVShowFilter> and;

			public And(List<TVShowFilter> and) {
				this.and = and;
			}

			@Override
			public JsonNode toJsonNode() {
				return andNode(and);
			}
		}
	}

	/**
	 * Serializes a group as {"and":[...]} in list order; an empty list gives {"and":[]} and a null
	 * list throws NullPointerException.
	 */
	private static JsonNode andNode(List<? extends AbstractModel> filters) {
		ObjectNode node = FACTORY.objectNode();
		ArrayNode array = node.putArray("and");
		for (AbstractModel filter : filters) {
			array.add(filter.toJsonNode());
		}
		return node;
	}

	/**
	 * An entry of Files.GetDirectory: {label, file, filetype, lastmodified, size, thumbnail}.
	 */
	public static class FileItem extends AbstractModel {
		public final String label;
		public final String file;
		public final String fileType;
		/**
		 * lastModified and size are read with getLong into boxed Longs; the other four members are
		 * strings.
		 */
		public final Long lastModified;
		public final Long size;
		public final String thumbnail;

		public FileItem(ObjectNode node) {
			label = getString(node, "label");
			file = getString(node, "file");
			fileType = getString(node, "filetype");
			lastModified = getLong(node, "lastmodified");
			size = getLong(node, "size");
			thumbnail = getString(node, "thumbnail");
		}
	}

	/**
	 * An entry of Files.GetSources: {label, file, thumbnail}.
	 */
	public static class SourceItem extends AbstractModel {
		public final String label;
		public final String file;
		public final String thumbnail;

		/**
		 * Reads the same label, file and thumbnail members as FileItem but none of its file-only
		 * ones.
		 */
		public SourceItem(ObjectNode node) {
			label = getString(node, "label");
			file = getString(node, "file");
			thumbnail = getString(node, "thumbnail");
		}
	}
}
