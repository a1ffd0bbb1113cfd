package app.core;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

/**
 * Base tree node. Every node's siblingIndex must equal its position in its parent's childNodes,
 * because removal, insertion and nextSibling all index by it.
 */
public abstract class Node implements Cloneable {
	/**
	 * Shared immutable placeholder for childless nodes. ensureChildNodes detects it by identity
	 * and swaps in a real list, so never add to it directly.
	 */
	public static final List<Node> EMPTY_CHILDREN = Collections.emptyList();

	/** The parent of this Node. */
	public Node parentNode;
	public List<Node> childNodes;
	public NodeAttributes attributes;
	public String baseUri;

	/**
	 * Index of this Node in its parent's childNodes.
	 */
	public int siblingIndex;

	/**
	 * Default constructor. Doesn't set up a base URI or attributes; use with
	 * caution.
	 */
	public Node() {
		// Attributes stay null here, so getAttribute, hasAttr and attr throw a
		// NullPointerException on such a node until attributes are assigned.
		childNodes = EMPTY_CHILDREN;
		attributes = null;
	}

	/**
	 * Create a new Node.
	 * 
	 * @param baseUri base URI
	 */
	public Node(String baseUri) {
		this(baseUri, new NodeAttributes());
	}

	/**
	 * Create a new Node.
	 * 
	 * @param baseUri    base URI
	 * @param attributes attributes (not null, but may be empty)
	 */
	public Node(String baseUri, NodeAttributes attributes) {
		Checks.notNull(baseUri);
		Checks.notNull(attributes);
		childNodes = EMPTY_CHILDREN;
		// The base URI is trimmed only here. setBaseUri stores its argument exactly as given.
		this.baseUri = baseUri.trim();
		this.attributes = attributes;
	}

	public abstract String nodeName();

	/**
	 * Remove (delete) this node from the DOM tree. If this node has children, they
	 * are also removed.
	 */
	public void remove() {
		// Only a node with a parent can be removed; calling this on a root fails the check.
		Checks.notNull(parentNode);
		parentNode.removeChild(this);
	}

	/**
	 * Insert the specified node into the DOM before this node.
	 */
	public Node before(Node node) {
		Checks.notNull(node);
		Checks.notNull(parentNode);

		// The new node takes this node's current index, which pushes this node one place to the
		// right.
		parentNode.insertChildren(siblingIndex, node);
		return this;
	}

	/**
	 * Precondition: out must be a child of this node. Removing shifts every later child down by
	 * one, so indexes are rewritten from the removed position onward. out.siblingIndex must be
	 * current, or the wrong slot is removed.
	 */
	public void removeChild(Node out) {
		Checks.isTrue(out.parentNode == this);
		int index = out.siblingIndex;
		childNodes.remove(index);
		reindexChildren(index);
		out.parentNode = null;
	}

	/**
	 * Only detaches the child and sets its parent. The caller must still put the child into
	 * childNodes and reindex.
	 */
	public void addChild(Node child) {
		Node parent = child.parentNode;
		if (parent != null)
			parent.removeChild(child);
		child.setParentNode(this);
	}

	/**
	 * Perform a depth-first traversal on this node and its descendants.
	 * 
	 * @param nodeVisitor a class implementing the {@link TreeVisitor} interface, to be
	 *                    called when visiting each node.
	 * @return this node, for chaining
	 */
	public Node traverse(TreeVisitor nodeVisitor) {
		Checks.notNull(nodeVisitor);
		NodeWalker traversor = new NodeWalker(nodeVisitor);
		traversor.walk(this);
		return this;
	}

	/**
	 * Get the base URI of this Node.
	 * 
	 * @return the base URI
	 */
	public String getBaseUri() {
		return baseUri;
	}

	/**
	 * Update the base URI of this node and all of its descendants.
	 * 
	 * @param baseUri base URI to set
	 */
	public void setBaseUri(final String baseUri) {
		Checks.notNull(baseUri);
		// Walks the whole subtree and overwrites every descendant's base URI, not just this
		// node's.
		traverse(new TreeVisitor() {
			@Override
			public void head(Node node, int depth) {
				node.baseUri = baseUri;
			}

			@Override
			public void tail(Node node, int depth) {
			}
		});
	}

	/**
	 * Gets an absolute URL from a URL attribute that may be relative, resolved
	 * against this node's {@link #getBaseUri BaseUri}.
	 *
	 * @param attributeKey The attribute key
	 * @return An absolute URL, or an empty string (not {@code null}) if the
	 *         attribute was missing.
	 */
	public String absUrl(String attributeKey) {
		// A missing attribute returns "" without resolving, so callers never receive null.
		Checks.notEmpty(attributeKey);

		if (!hasAttr(attributeKey)) {
			return ""; // nothing to make absolute with
		} else {
			return TextUtil.resolve(baseUri, getAttribute(attributeKey));
		}
	}

	/**
	 * Get a child node by its 0-based index.
	 * 
	 * @param index index of child node
	 * @return the child node at this index. Throws a {@code IndexOutOfBoundsException}
	 * if the index is out of bounds. 
	 */
	public Node childNode(int index) {
		return childNodes.get(index);
	}

	/**
	 * Get this node's children. Presented as an unmodifiable list: new children
	 * can not be added, but the child nodes
	 * themselves can be manipulated.
	 * 
	 * @return list of children. If no children, returns an empty list.
	 */
	public List<Node> getChildNodes() {
		return Collections.unmodifiableList(childNodes);
	}

	/**
	 * Detaches from any previous parent first, so a node is never listed under two parents.
	 */
	public void setParentNode(Node parentNode) {
		if (this.parentNode != null)
			this.parentNode.removeChild(this);
		this.parentNode = parentNode;
	}

	/**
	 * Rewrites indexes from start to the end. Call it after any insert or remove at start.
	 */
	public final void reindexChildren(int start) {
		for (int i = start; i < childNodes.size(); i++) {
			childNodes.get(i).setSiblingIndex(i);
		}
	}

	/**
	 * Retrieves this node's sibling nodes. Similar to {@link #getChildNodes() node.parent.childNodes()}, but does not
	 * include this node (a node is not a sibling of itself).
	 * @return node siblings. If the node has no parent, returns an empty list.
	 */
	public List<Node> siblingNodes() {
		if (parentNode == null)
			return Collections.emptyList();

		List<Node> nodes = parentNode.childNodes;
		// Capacity is one less than the parent's child count, since this node is in that list and
		// is skipped.
		List<Node> siblings = new ArrayList<>(nodes.size() - 1);
		for (Node node : nodes)
			if (node != this)
				siblings.add(node);
		return siblings;
	}

	/**
	 * Get this node's next sibling.
	 * @return next sibling, or {@code null} if this is the last sibling
	 */
	public Node nextSibling() {
		if (parentNode == null)
			return null; // root

		List<Node> siblings = parentNode.childNodes;
		// Depends on siblingIndex being current. A stale index returns the wrong neighbour.
		int index = siblingIndex+1;
		if (siblings.size() > index)
			return siblings.get(index);
		else
			return null;
	}

	public void setSiblingIndex(int siblingIndex) {
		this.siblingIndex = siblingIndex;
	}

	/**
	 * Get the list index of this node in its node sibling list.
	 * 
	 * @return position in node sibling list
	 */
	public int getSiblingIndex() {
		return siblingIndex;
	}

	/**
	 * Get an attribute's value by its key.
	 * <p>
	 * To get an absolute URL from an attribute that may be a relative URL, prefix
	 * the key with <code><b>abs:</b></code>,
	 * which is a shortcut to the {@link #absUrl} method.
	 * </p>
	 * 
	 * @param attributeKey The attribute key.
	 * @return The attribute, or empty string if not present (to avoid nulls).
	 * @see #getAttributes()
	 * @see #hasAttr(String)
	 * @see #absUrl(String)
	 */
	public String getAttribute(String attributeKey) {
		Checks.notNull(attributeKey);
		// An exact key always wins, even one literally starting with "abs:". The "abs:" prefix
		// test here ignores case, but hasAttr's test does not.
		if (attributes.hasKey(attributeKey))
			return attributes.get(attributeKey);
		else if (attributeKey.toLowerCase().startsWith("abs:"))
			return absUrl(attributeKey.substring("abs:".length()));
		else
			return "";
	}

	/**
	 * Get all of the element's attributes.
	 * 
	 * @return attributes
	 */
	public NodeAttributes getAttributes() {
		return attributes;
	}

	/**
	 * Check if this element has an attribute.
	 * <p>
	 * To check for an absolute URL from an attribute that may be a relative URL,
	 * prefix the key with <code><b>abs:</b></code>, which is a shortcut to the
	 * {@link #absUrl} method.
	 * </p>
	 * 
	 * @param attributeKey The attribute key.
	 * @return true if the attribute exists, false if not.
	 */
	public boolean hasAttr(String attributeKey) {
		Checks.notNull(attributeKey);

		if (attributeKey.startsWith("abs:")) {
			String key = attributeKey.substring("abs:".length());
			// An "abs:" key counts as present only if the bare key exists and resolves to a
			// non-empty URL. Otherwise the literal key is checked.
			if (attributes.hasKey(key) && !absUrl(key).equals(""))
				return true;
		}
		return attributes.hasKey(attributeKey);
	}

	/**
	 * Set an attribute (key=value).
	 * 
	 * @param attributeKey   The attribute key.
	 * @param attributeValue The attribute value.
	 * @return this (for chaining)
	 */
	public Node attr(String attributeKey, String attributeValue) {
		attributes.put(attributeKey, attributeValue);
		return this;
	}

	/**
	 * Children are inserted in reverse at the same index, so each earlier one lands in front and
	 * the given order is kept. For example, index 1 with [a, b] inserts b at 1, then a at 1,
	 * giving a, b. addChild runs before the list grows, so a child is detached from its old parent
	 * first. Reindexing from index after each insert fixes both the inserted node and the shifted
	 * ones, so a later child of this node is removed from its current slot.
	 */
	public void insertChildren(int index, Node... children) {
		Checks.noNullElements(children);

		for (int i = children.length - 1; i >= 0; i--) {
			Node in = children[i];
			addChild(in);
			ensureChildNodes();
			childNodes.add(index, in);
			reindexChildren(index);
		}
	}

	public final int childNodeSize() {
		return childNodes.size();
	}

	public void ensureChildNodes() {
		if (childNodes == EMPTY_CHILDREN) {
			childNodes = new ArrayList<>(4);
		}
	}

	public final Node parent() {
		return parentNode;
	}

	public Node getParentNode() {
		return parentNode;
	}

	/**
	 * Writes a newline, then padding of depth × indentAmount; for example, depth 2 with indent 4
	 * gives padding(8).
	 */
	public void outerHtmlNewline(StringBuilder accum, int depth, HtmlDocument.OutputOptions settings) {
		accum.append("\n");
		accum.append(TextUtil.padding(depth * settings.indentAmount()));
	}

	/**
	 * Get the "outer HTML" of this node, including the node itself.
	 * 
	 * @return outer HTML
	 */
	public String outerHtml() {
		StringBuilder accum = new StringBuilder(128);
		appendOuterHtml(accum);
		return accum.toString();
	}

	public void appendOuterHtml(StringBuilder accum) {
		new NodeWalker(new OutputVisitor(accum, outputSettings())).walk(this);
	}

	public abstract void outerHtmlHead(StringBuilder accum, int depth, HtmlDocument.OutputOptions settings);

	public abstract void outerHtmlTail(StringBuilder accum, int depth, HtmlDocument.OutputOptions settings);

	@Override
	public String toString() {
		return outerHtml();
	}

	/**
	 * Checks if this node is equal to another node.
	 * <p>
	 * A node is considered equal to another node if it is of the same type, has the
	 * same attributes and the same children.
	 * </p>
	 * 
	 * @param o the other node to compare to
	 * @return true if the nodes are equal, false otherwise
	 */
	@Override
	public boolean equals(Object o) {
		if (this == o) {
			return true;
		} else if (o == null || getClass() != o.getClass()) {
			return false;
		}

		Node node = (Node) o;
		// Equality needs the same runtime class and equal attributes, and compares child lists
		// recursively. nodeName, baseUri and parent are not compared.
		return (childNodes != null ? childNodes.equals(node.childNodes) : node.childNodes == null)
				&& (attributes != null ? attributes.equals(node.attributes) : node.attributes == null);
	}

	/**
	 * Generates a hash code for this node.
	 * <p>
	 * The hash code is calculated based on the node's attributes and child nodes.
	 * </p>
	 * 
	 * @return the hash code for this node
	 * @see #equals(Object)
	 */
	@Override
	public int hashCode() {
		// Uses the same fields as equals, so equal nodes hash alike. Cost grows with subtree size.
		int result = (childNodes != null ? childNodes.hashCode() : 0);
		result = 31 * result + (attributes != null ? attributes.hashCode() : 0);
		return result;
	}

	/**
	 * Creates a stand-alone, deep copy of this node and its children. The cloned
	 * node will have no siblings or parent node. As
	 * a stand-alone object, any changes made to the clone or any of its children
	 * will not impact the original node.
	 * 
	 * @return stand-alone cloned node
	 */
	@Override
	public Node clone() {
		// Cloning runs breadth-first with a queue instead of recursion, so deep trees cannot
		// overflow the stack.
		Node clone = doClone(null);
		// Queue up nodes that need their children cloned (BFS).
		LinkedList<Node> nodesToProcess = new LinkedList<>();
		nodesToProcess.add(clone);

		while (!nodesToProcess.isEmpty()) {
			Node currParent = nodesToProcess.remove();

			for (int i = 0; i < currParent.childNodes.size(); i++) {
				// Each slot first holds the original child copied by doClone. It is replaced here
				// with a clone parented to the copy, then queued so its own children get the same
				// treatment.
				Node childClone = currParent.childNodes.get(i).doClone(currParent);
				currParent.childNodes.set(i, childClone);
				nodesToProcess.add(childClone);
			}
		}

		return clone;
	}

	public Node doClone(Node parent) {
		Node clone;

		try {
			clone = (Node) super.clone();
		} catch (CloneNotSupportedException e) {
			throw new RuntimeException(e);
		}

		clone.parentNode = parent; // can be null, to create an orphan
		// An orphan clone gets index 0. A child clone keeps its index, which matches its unchanged
		// slot.
		clone.siblingIndex = parent == null ? 0 : siblingIndex;
		clone.attributes = attributes != null ? attributes.clone() : null;
		clone.baseUri = baseUri;
		// The child list is a new list holding the original children. Only clone() replaces them,
		// so calling doClone alone leaves children shared with the original.
		clone.childNodes = new ArrayList<>(childNodes.size());
		for (Node child : childNodes)
			clone.childNodes.add(child);

		return clone;
	}

	public static class OutputVisitor implements TreeVisitor {
		public StringBuilder accum;
		public HtmlDocument.OutputOptions settings;

		public OutputVisitor(StringBuilder accum, HtmlDocument.OutputOptions settings) {
			this.accum = accum;
			this.settings = settings;
		}

		@Override
		public void head(Node node, int depth) {
			node.outerHtmlHead(accum, depth, settings);
		}

		@Override
		public void tail(Node node, int depth) {
			// Nodes named "#text" get no tail output.
			String name = node.nodeName();
			if (!name.equals("#text"))
				node.outerHtmlTail(accum, depth, settings);
		}
	}

	public HtmlDocument.OutputOptions outputSettings() {
		// check if there is a doc ancestor
		HtmlDocument owner = ownerDocument();
		// With no owner document, every call builds a new empty document only to take its default
		// output options.
		return owner != null ? owner.outputOptions() : new HtmlDocument("").outputOptions();
	}

	/**
	 * Get the Document associated with this Node, or null if there is no such
	 * Document.
	 * 
	 * @return the Document associated with this Node, or null if there is no such
	 *         Document.
	 */
	public HtmlDocument ownerDocument() {
		// Walks up the parent chain recursively, so the cost is proportional to the node's depth.
		if (this instanceof HtmlDocument)
			return (HtmlDocument) this;
		else if (parentNode == null)
			return null;
		else
			return parentNode.ownerDocument();
	}
}
