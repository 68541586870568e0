/*
 * Reads text values, attribute values and small collections out of DOM trees by walking fixed
 * chains of tag names, such as root, then child, then grandchild, then deeper. Methods without a
 * Node or Document parameter query the static XmlRequestBuilder.document, so that document must be
 * loaded before they are called; the rest work on the tree passed in. Text is always taken from
 * the first child node of the matched element, usually after normalize() merges adjacent text
 * nodes. Every method catches all exceptions and returns a fallback instead of throwing: an empty
 * string, null, an empty or partly filled collection, or whatever was found before the failure. A
 * missing element, an absent attribute or an element-only first child therefore shows up as a
 * fallback value, not as an error.
 */
package com.sellerel.android.utils;

import java.util.ArrayList;
import java.util.HashMap;

import org.w3c.dom.Document;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * Convenience methods for accessing XML data
 */
public final class XmlUtils {
	
	/**
	 * Returns the text of the first element named tagName in document order, or "" if there is no
	 * such element, if it has no children, or if its first child is an element (whose node value
	 * is null). A null shared document also ends in the catch and gives "".
	 */
	public static String getElementText(String tagName) {
		String textVal = "";
		try {
			Node el = XmlRequestBuilder.document.getElementsByTagName(tagName).item(0);
			if (el == null) return "";
			if (el.getFirstChild() != null) {
				// normalize merges split text nodes, so the first child holds the whole text.
				// Without it, "a<!---->b"-style splits would return only "a".
				el.normalize();
				textVal = el.getFirstChild().getNodeValue();
				if(textVal == null) textVal = ""; 
			} else
				textVal = "";
		} catch (Exception exx) {
			textVal = "";
		}
		return textVal;
	}

	/**
	 * Returns the text of the first child named childTagName (case-insensitive) under the first
	 * element named parentTagName. Only the first matching child is used: if it is empty, the
	 * method returns "" without looking at later siblings of the same name. A missing parent
	 * leaves docRoot null, and the resulting exception yields "".
	 */
	public static String getChildText(String parentTagName, String childTagName) {
		String textVal = "";
		try {
			Node docRoot = XmlRequestBuilder.document.getElementsByTagName(parentTagName)
					.item(0);
			NodeList children = docRoot.getChildNodes();
			for (int i=0; i < children.getLength(); i++) {
				Node child = children.item(i);				
				if (child.getNodeName().equalsIgnoreCase(childTagName)) {
					if (child.getFirstChild() != null) {	
						child.normalize();
						textVal = child.getFirstChild().getNodeValue();
						if(textVal == null) textVal = ""; 
					} else 
						return "";
					break;
				}				
			}

		} catch (Exception exx) {
			textVal = "";
		}
		return textVal;
	}

	/**
	 * Searches every element named rootTagName, its children named childTagName (case-insensitive)
	 * and their grandchildren named grandchildTagName (exact case), and returns the text of the
	 * first grandchild found. For example, with two <op> elements where only the second has
	 * <args><id>7</id></args>, getGrandchildText("op","args","id") returns "7". An empty first
	 * match returns "" at once, even if a later match has text.
	 */
	public static String getGrandchildText(String rootTagName, String childTagName, String grandchildTagName) {
		String textVal = "";
		try {
			NodeList rootElements = XmlRequestBuilder.document
					.getElementsByTagName(rootTagName);

			for (int i = 0; i < rootElements.getLength(); i++) {
				Node rootOperation = rootElements.item(i);
				// Nodes from getElementsByTagName already carry rootTagName, so this check passes
				// for them.
				if (rootOperation.getNodeName().equalsIgnoreCase(rootTagName)) {
					NodeList children = rootOperation.getChildNodes();
					for (int j = 0; j < children.getLength(); j++) {
						Node child = children.item(j);

						if (child.getNodeName().equalsIgnoreCase(childTagName)) {

							NodeList grandChildren = child.getChildNodes();
							for (int l = 0; l < grandChildren.getLength(); l++) {
								Node grandChild = grandChildren.item(l);
								// Unlike the two levels above, the grandchild name must match
								// exactly, including case.
								if (grandChild.getNodeName().equals(
										grandchildTagName)) {
									if (grandChild.getFirstChild() != null) {	
										grandChild.normalize();
										textVal = grandChild.getFirstChild().getNodeValue();
										if(textVal == null) textVal = ""; 
									} else
										return "";
									return textVal;
								}
							}
						}
					}
				}

			}
		} catch (Exception exx) {
			textVal = "";
		}
		return textVal;
	}

	/**
	 * Same search as getGrandchildText but one level deeper: root, child, grandchild, then a deep
	 * child matched case-insensitively. It returns the text of the first deep match across all
	 * root elements, or "" when that match has no children or nothing matches. The grandchild
	 * level is the only one that is case-sensitive.
	 */
	public static String getDeepText(String rootTagName, String childTagName, String grandchildTagName,
			String deepTagName) {
		String textVal = "";
		try {
			NodeList rootElements = XmlRequestBuilder.document
					.getElementsByTagName(rootTagName);

			for (int i = 0; i < rootElements.getLength(); i++) {
				Node rootOperation = rootElements.item(i);
				if (rootOperation.getNodeName().equalsIgnoreCase(rootTagName)) {
					NodeList children = rootOperation.getChildNodes();
					for (int j = 0; j < children.getLength(); j++) {
						Node child = children.item(j);

						if (child.getNodeName().equalsIgnoreCase(childTagName)) {

							NodeList grandChildren = child.getChildNodes();
							for (int l = 0; l < grandChildren.getLength(); l++) {
								Node grandChild = grandChildren.item(l);
								if (grandChild.getNodeName().equals(
										grandchildTagName)) {
									NodeList deepChildren = grandChild
											.getChildNodes();
									for (int m = 0; m < deepChildren.getLength(); m++) {

										Node deepChild = deepChildren.item(m);
										if (deepChild.getNodeName()
												.equalsIgnoreCase(deepTagName)) {
											if (deepChild.getFirstChild() != null) {	
												deepChild.normalize();
												textVal = deepChild.getFirstChild()
														.getNodeValue();
												if(textVal == null) textVal = ""; 
											} else
												return "";
											return textVal;
										}

									}
								}
							}

						}
					}
				}

			}
		} catch (Exception exx) {
			textVal = "";
		}
		return textVal;
	}
	
	/**
	 * Starts at the first element named deepRootTagName and, for every child named rootTagName,
	 * pairs each child named childTagName with a sibling named deepTagName. The childTagName text
	 * is collected when that sibling's text equals filterValue (ignoring case). For example,
	 * <list><item><name>A</name><type>x</type></item><item><name>B</name><type>y</type></item></list>
	 * with ("list","item","name","type","X") yields ["A"]. Returns null instead of an array when
	 * any exception occurs, such as when deepRootTagName is absent.
	 */
	public static String[] getFilteredTexts(String deepRootTagName, String rootTagName,
			String childTagName, String deepTagName, String filterValue) {
		String[] textVals = null;
		ArrayList textValsAlList = new ArrayList();		
		try {
			NodeList deepRootChildren = XmlRequestBuilder.document
					.getElementsByTagName(deepRootTagName).item(0).getChildNodes();
			for (int j = 0; j < deepRootChildren.getLength(); j++) {
				Node deepChild = deepRootChildren.item(j);
				if (deepChild.getNodeName().equalsIgnoreCase(rootTagName)) {

					NodeList children = deepChild.getChildNodes();
					for (int l = 0; l < children.getLength(); l++) {
						Node child = children.item(l);
						if (child.getNodeName().equals(childTagName)) {

							// the filter tag is looked up among the siblings of the matched child
							for (int f = 0; f < children.getLength(); f++) {

								// The sibling scan covers all children of the same parent,
								// including the matched child itself, so childTagName and
								// deepTagName may be the same tag.
								Node deepChild1 = children.item(f);
								if (deepChild1.getNodeName().equals(
										deepTagName)) {									
									// Only the first deepTagName sibling that has content decides
									// the outcome. If its first child is an element, its null
									// value makes equalsIgnoreCase throw, and the whole method
									// returns null.
									if (deepChild1.getFirstChild() != null) {
										if (deepChild1.getFirstChild()
												.getNodeValue()
												.equalsIgnoreCase(
														filterValue)) {
											child.normalize();
											if (child.getFirstChild() != null)
												textValsAlList.add(child.getFirstChild()
														.getNodeValue());
											else
												textValsAlList.add("");
										}
										// The break runs whether or not the filter matched, so
										// later deepTagName siblings are never compared.
										break;
									}
									// Each empty deepTagName sibling met before a filled one adds
									// an extra "", so the output length can exceed the number of
									// matched items.
									textValsAlList.add("");	
								}

							}
						}
					}
				}
			}
			// The array is built only after the whole walk succeeds. Any earlier exception skips
			// this and leaves textVals null.
			int arrSize1 = textValsAlList.size();
			textVals = new String[arrSize1];
			textVals = (String[]) textValsAlList.toArray(textVals);
		} catch (Exception exx) {
			
		}
		return textVals;
	}

	/**
	 * Same lookup as getElementText(String) but on the given document. A null document, a missing
	 * tag or an empty element gives "".
	 */
	public static String getElementText(Document document, String tagName) {
		String textVal = "";
		try {
			Node el = document.getElementsByTagName(tagName).item(0);
			if (el == null) return "";
			if (el.getFirstChild() != null) {
				el.normalize();
				textVal = el.getFirstChild().getNodeValue();
				if(textVal == null) textVal = ""; 
			} else
				return "";
		} catch (Exception exx) {
			textVal = "";
		}
		return textVal;
	}
	
	/**
	 * Same four-level search as getDeepText(String, ...) but on the given document. It returns the
	 * first deep match's text; the grandchild name must match exactly, while the other levels
	 * ignore case.
	 */
	public static String getDeepText(Document document, String rootTagName, String childTagName, String grandchildTagName,
			String deepTagName) {
		String textVal = "";
		try {
			NodeList rootElements = document
					.getElementsByTagName(rootTagName);

			for (int i = 0; i < rootElements.getLength(); i++) {
				Node rootOperation = rootElements.item(i);
				if (rootOperation.getNodeName().equalsIgnoreCase(rootTagName)) {
					NodeList children = rootOperation.getChildNodes();
					for (int j = 0; j < children.getLength(); j++) {
						Node child = children.item(j);

						if (child.getNodeName().equalsIgnoreCase(childTagName)) {

							NodeList grandChildren = child.getChildNodes();
							for (int l = 0; l < grandChildren.getLength(); l++) {
								Node grandChild = grandChildren.item(l);
								if (grandChild.getNodeName().equals(
										grandchildTagName)) {
									NodeList deepChildren = grandChild
											.getChildNodes();
									for (int m = 0; m < deepChildren.getLength(); m++) {

										Node deepChild = deepChildren.item(m);
										if (deepChild.getNodeName()
												.equalsIgnoreCase(deepTagName)) {
											if (deepChild.getFirstChild() != null) {	
												deepChild.normalize();
												textVal = deepChild.getFirstChild()
														.getNodeValue();
												if(textVal == null) textVal = ""; 
											} else
												return "";
											return textVal;
										}

									}
								}
							}

						}
					}
				}

			}
		} catch (Exception exx) {
			textVal = "";
		}
		return textVal;
	}
	
	/**
	 * Returns the text of the first direct child of parentTag whose name matches childTagName,
	 * ignoring case. It returns "" when that child is empty, no child matches, or parentTag is
	 * null.
	 */
	public static String getChildText(Node parentTag, String childTagName) {
		String textVal = "";
		try {
			NodeList children = parentTag.getChildNodes();
			for (int i=0; i < children.getLength(); i++) {
				Node child = children.item(i);				
				if (child.getNodeName().equalsIgnoreCase(childTagName)) {
					if (child.getFirstChild() != null) {	
						child.normalize();
						textVal = child.getFirstChild().getNodeValue();
						if(textVal == null) textVal = ""; 
					} else 
						return "";
					break;
				}				
			}

		} catch (Exception exx) {
			textVal = "";
		}
		return textVal;
	}
	
	/**
	 * Looks only under parentTag: the first child named childTagName (ignoring case) that contains
	 * a grandchild named grandchildTagName (exact case) supplies the text. Children of that name
	 * without the grandchild are skipped and the scan continues.
	 */
	public static String getGrandchildText(Node parentTag, String childTagName, String grandchildTagName) {
		String textVal = "";
		try {
			NodeList children = parentTag
					.getChildNodes();
			for (int j = 0; j < children.getLength(); j++) {
				Node child = children.item(j);

				if (child.getNodeName().equalsIgnoreCase(childTagName)) {
					NodeList grandChildren = child.getChildNodes();
					for (int l = 0; l < grandChildren.getLength(); l++) {
						Node grandChild = grandChildren.item(l);
						if (grandChild.getNodeName().equals(
								grandchildTagName)) {
							if (grandChild.getFirstChild() != null) {	
								grandChild.normalize();
								textVal = grandChild.getFirstChild().getNodeValue();
								if(textVal == null) textVal = ""; 
							} else
								return "";
							return textVal;
						}
					}
				}	
			}
		} catch (Exception exx) {
			textVal = "";
		}
		return textVal;
	}
	
	/**
	 * Despite the name, nothing is filtered here. For each child named childTagName, each
	 * grandchild named grandchildTagName contributes the text of its first non-empty deepTagName
	 * child. Grandchildren without a deepTagName child contribute nothing, so result positions do
	 * not line up one-to-one with grandchildren. Returns null if an exception occurs, for example
	 * when parentTag is null.
	 */
	public static String[] getFilteredTexts(Node parentTag, String childTagName,
			String grandchildTagName, String deepTagName) {
		String[] textVals = null;
		ArrayList textValsAlList = new ArrayList();
		
		try {
			NodeList deepRootChildren = parentTag
					.getChildNodes();
			for (int j = 0; j < deepRootChildren.getLength(); j++) {
				Node deepChild = deepRootChildren.item(j);
				if (deepChild.getNodeName().equalsIgnoreCase(childTagName)) {

					NodeList children = deepChild.getChildNodes();
					for (int l = 0; l < children.getLength(); l++) {
						Node child = children.item(l);
						if (child.getNodeName().equalsIgnoreCase(grandchildTagName)) {
							
							NodeList grandchildren = child.getChildNodes();
							for (int f = 0; f<grandchildren.getLength(); f++ ) {
								
								Node grandChild = grandchildren.item(f);
								if (grandChild.getNodeName().equals(
										deepTagName)) {
									// Empty deepTagName elements add "" and the scan goes on, so
									// <g><d/><d>v</d></g> contributes "", then "v". The break
									// after the first filled one stops any further entries for
									// that grandchild.
									if (grandChild.getFirstChild() != null) {	
										grandChild.normalize();
										String textVal = grandChild.getFirstChild().getNodeValue();
										if(textVal == null) textVal = "";
										textValsAlList.add(textVal);
										break;
									}
									textValsAlList.add("");
								}
							}
						}
					}
				}
			}
			int arrSize1 = textValsAlList.size();
			textVals = new String[arrSize1];
			textVals = (String[]) textValsAlList.toArray(textVals);
		} catch (Exception exx) {
			
		}
		return textVals;
	}
	
	/**
	 * Walks parentTag, then child grandChildTagName, then deepChildTagName, then nestedTagName
	 * (all ignoring case), and reads attributeName from the nested element. The break leaves only
	 * the innermost loop, so the outer loops keep searching, and the value from the last matching
	 * nested element is returned. If a match lacks the attribute, the exception stops the search
	 * and the value found before it, or "", is returned.
	 */
	public static String getNestedAttribute(Node parentTag, String grandChildTagName,  String deepChildTagName,
			String nestedTagName, String attributeName) {
		String textVal = "";
		try {
			NodeList children = parentTag.getChildNodes();

			for (int j = 0; j < children.getLength(); j++) {
				Node child = children.item(j);

				if (child.getNodeName().equalsIgnoreCase(grandChildTagName)) {

					NodeList grandChildren = child.getChildNodes();
					for (int m = 0; m < grandChildren.getLength(); m++) {
						Node grandChild = grandChildren.item(m);
						if (grandChild.getNodeName().equalsIgnoreCase(deepChildTagName)) {

							NodeList nestedChildren = grandChild.getChildNodes();
							for (int f = 0; f<nestedChildren.getLength(); f++ ) {
								Node subChild = nestedChildren.item(f);
								if(subChild.getNodeName().equalsIgnoreCase(nestedTagName)){
									// getNamedItem returns null for an absent attribute, so
									// getNodeValue throws here. It also throws if the matched node
									// is not an element, since getAttributes is then null.
									textVal = subChild.getAttributes().getNamedItem(attributeName).getNodeValue();
									if(textVal.toString()==null){
										textVal = ""; 
										break;
									}
										
									else {
										textVal = textVal.toString();
										break;
									}
									
								}
							}
						}						
					}
				}
			}			
		} catch (Exception exx) {
		}
		return textVal;
	}
	
	/**
	 * Returns attributeName of the first child whose name matches childTagName, ignoring case. If
	 * that first match lacks the attribute, the exception ends the search and "" is returned;
	 * later children of the same name are not tried.
	 */
	public static String getChildAttribute(Node parentTag, String childTagName, String attributeName) {
		String attrValue = "";
		try {
			NodeList children = parentTag.getChildNodes();
			for (int i=0; i < children.getLength(); i++) {
				Node child = children.item(i);
				if (child.getNodeName().equalsIgnoreCase(childTagName)) {
					return child.getAttributes().getNamedItem(attributeName).getNodeValue().toString();
				}
			}
		} catch (Exception exx) {
		}
		return attrValue;
	}
	
	/**
	 * Maps each element child of the first parentTagName element to the value of its first child
	 * node, or to "" when it is empty. Text and comment children are skipped by the node-type
	 * check. When names repeat, the later child overwrites the earlier entry.
	 */
	public static HashMap getChildValueMap(String parentTagName) {
		HashMap childValueMap = new HashMap();
		try {
			Node docRoot = XmlRequestBuilder.document.getElementsByTagName(parentTagName).item(0);
			NodeList children = docRoot.getChildNodes();
			for (int i=0; i < children.getLength(); i++) {
				Node child = children.item(i);
				// make sure this is an element child, not text
				if (child.getNodeType() == Node.ELEMENT_NODE) {
					if (child.getFirstChild() != null) {
						// No normalize is done here, so split text yields only its first segment.
						// An element child whose own first child is an element has a null value;
						// toString() then throws, and the map is returned with only the entries
						// gathered so far.
						String tmp = child.getFirstChild().getNodeValue().toString();
						String childName = child.getNodeName(); 
						if(tmp == null)
							tmp = "";
						childValueMap.put(childName, tmp);
					} else
						childValueMap.put(child.getNodeName(), "");
				}
			}
		} catch (Exception exx) {

		}
		return childValueMap;
	}
	
	/**
	 * Collects option lists from every rootTagName element whose "name" attribute equals
	 * attributeName (ignoring case). Each <codevalue> child adds its <display> text to one list
	 * and its <value> text to the other, and both lists are returned as String[] under the keys
	 * "display" and "value". For example, two codevalues (A,1) and (B,2) give display=[A,B] and
	 * value=[1,2]. The arrays stay index-aligned only if every codevalue has exactly one display
	 * and one value.
	 */
	public static HashMap getOptionValues(String rootTagName, String attributeName) {
		HashMap valueMap = new HashMap();
		
		ArrayList optionDisplayArrayList = new ArrayList();
		ArrayList optionValueArrayList = new ArrayList();
		
		String[] optionDisplays = null;
		String[] optionValues = null;
		try {
			NodeList operationRootList = XmlRequestBuilder.document.getElementsByTagName(rootTagName);
			for (int k = 0; k<operationRootList.getLength(); k++ ) {
				// A rootTagName element without a "name" attribute throws here. The catch then
				// skips the puts below, so the caller gets an empty map with no "display" or
				// "value" keys.
				String attributeValue = operationRootList.item(k).getAttributes().getNamedItem("name").getNodeValue();
				if(attributeValue.equalsIgnoreCase(attributeName)) {
					NodeList children = operationRootList.item(k).getChildNodes();
					for (int i=0; i < children.getLength(); i++) {
						Node child = children.item(i);
						// make sure this is an element child, not text
						if (child.getNodeType() == Node.ELEMENT_NODE) {
									String tmp = null;
									if(child.getNodeName().equals("codevalue")) {
										NodeList codeValueChildren = child.getChildNodes();
										for (int j = 0; j<codeValueChildren.getLength(); j++) {
											Node codeValueChild = codeValueChildren.item(j);
											if(codeValueChild.getNodeName().equals("display")) {
												// An empty <display> or <value> has no first child,
												// and the exception aborts the whole method, again
												// returning an empty map.
												tmp = codeValueChild.getFirstChild().getNodeValue().toString();
												optionDisplayArrayList.add(tmp);
											}	
											else if(codeValueChild.getNodeName().equals("value")) {
												tmp = codeValueChild.getFirstChild().getNodeValue().toString();
												optionValueArrayList.add(tmp);
											}												
										}										
									}	
						}
					}
					
				}
			}			
			
			
			int arrayDisplaySize = optionDisplayArrayList.size();
			optionDisplays = new String[arrayDisplaySize];
			optionDisplays = (String[]) optionDisplayArrayList.toArray(optionDisplays);
			
			int arrayValueSize = optionValueArrayList.size();
			optionValues = new String[arrayValueSize];
			optionValues = (String[]) optionValueArrayList.toArray(optionValues);		
			
			// These keys exist only when the whole walk succeeded, so callers should check for
			// them before casting to String[].
			valueMap.put("display", optionDisplays);
			valueMap.put("value", optionValues);
		} catch (Exception exx) {
		}
		return valueMap;
	}
	
	/**
	 * For every direct child of parentTag named childName (exact case), adds each of its element
	 * children to one map as name to first-child value, or "" when the child is empty. Several
	 * matching children merge into the same map, and later names overwrite earlier ones.
	 */
	public static HashMap getChildValueMap(Node parentTag, String childName) {
		HashMap childValueMap = new HashMap();
		try {
			NodeList docChildren = parentTag.getChildNodes();
			for (int i=0; i < docChildren.getLength(); i++) {
				Node child = docChildren.item(i);
				if (child.getNodeName().equals(childName)) {
					NodeList children = child.getChildNodes();

					for (int j = 0; j<children.getLength(); j++) {
						Node subChild = children.item(j); 
						if(subChild.getNodeType() == Node.ELEMENT_NODE) {
							if(subChild.getFirstChild()!=null) {
								subChild.normalize();
								String subChildValue =  subChild.getFirstChild().getNodeValue();
								String subChildName = subChild.getNodeName();
								// An element whose first child is another element is stored with a
								// null value, not "".
								childValueMap.put(subChildName, subChildValue);
							}else
								childValueMap.put(subChild.getNodeName(), "");
						}
					}
				}
			}
		} catch (Exception exx) {

		}
		return childValueMap;
	}
	
	/**
	 * Returns the first grandchild element named grandchildTagName under a child named
	 * childTagName (names ignore case) whose attributeName value equals attrContainsValue exactly;
	 * the comparison is full equality, not containment. If a name-matching grandchild lacks the
	 * attribute, the exception ends the search and null is returned, even if a later grandchild
	 * would match.
	 */
	public static Node findGrandchildByAttribute(Node parentElement, String childTagName,
			String grandchildTagName, String attributeName, String attrContainsValue) {
		try {
			NodeList children = parentElement.getChildNodes();
			for (int i=0; i < children.getLength(); i++) {
				Node child = children.item(i);
				if (child.getNodeName().equalsIgnoreCase(childTagName) && child.getNodeType() == Node.ELEMENT_NODE) {
					NodeList grandChildren = child.getChildNodes();
					for (int j=0; j < grandChildren.getLength(); j++) {
						Node grandChild = grandChildren.item(j);
						// The && order matters: the attribute is read only after the name and
						// node-type checks pass, so text nodes never reach getAttributes.
						if (grandChild.getNodeName().equalsIgnoreCase(grandchildTagName)
								&& grandChild.getNodeType() == Node.ELEMENT_NODE
								&& grandChild.getAttributes().getNamedItem(attributeName).getNodeValue().toString().equals(attrContainsValue)) {
							return grandChild;
						}
					}
				}
			}
		} catch (Exception exx) {}
		return null;
	}
	
	/**
	 * Under the first parentTagName element, every child named childTagName (ignoring case)
	 * contributes the first non-empty grandchildTagName (exact case) text it holds. Each empty
	 * grandchild of that name met before it adds "". Returns null on any exception, such as a
	 * missing parent element.
	 */
	public static String[] getChildTexts(String parentTagName, String childTagName,
			String grandchildTagName) {

		String[] textVals = null;
		ArrayList textValsAlList = new ArrayList();
		try {
			Node docRoot = XmlRequestBuilder.document.getElementsByTagName(parentTagName).item(0);
			NodeList children = docRoot.getChildNodes();
			for (int i=0; i < children.getLength(); i++) {
				Node child = children.item(i);				
				if (child.getNodeName().equalsIgnoreCase(childTagName)) {
					NodeList grandChildren = child.getChildNodes();
					for(int m=0; m < grandChildren.getLength(); m++) {
						Node grandChild = grandChildren.item(m);
						if(grandChild.getNodeName().equals(grandchildTagName)){							
							if (grandChild.getFirstChild() != null)	{
								grandChild.normalize(); 
								// The value is stored as is, so an element-only first child adds
								// null, not "".
								textValsAlList.add(grandChild.getFirstChild().getNodeValue());
								break;
							}
							textValsAlList.add("");
						}
					}
				}				
			}

			int arrSize1 = textValsAlList.size();
			textVals = new String[arrSize1];
			textVals = (String[]) textValsAlList.toArray(textVals);
		} catch (Exception exx) {
		}
			
		return textVals;
	}
	
	/**
	 * Same collection pattern as getChildTexts, one level deeper. It goes from the first
	 * rootTagName element to childTagName (ignoring case), then grandchildTagName (exact), and
	 * takes the first non-empty deepTagName (exact) text per grandchild, with "" for each empty
	 * one before it. Returns null if an exception occurs.
	 */
	public static String[] getNestedTexts(String rootTagName, String childTagName,
			String grandchildTagName, String deepTagName) {
		String[] textVals = null;
		ArrayList textValsAlList = new ArrayList();
		
		try {
			NodeList deepRootChildren = XmlRequestBuilder.document
					.getElementsByTagName(rootTagName).item(0).getChildNodes();
			for (int j = 0; j < deepRootChildren.getLength(); j++) {
				Node deepChild = deepRootChildren.item(j);
				if (deepChild.getNodeName().equalsIgnoreCase(childTagName)) {

					NodeList children = deepChild.getChildNodes();
					for (int l = 0; l < children.getLength(); l++) {
						Node child = children.item(l);
						if (child.getNodeName().equals(grandchildTagName)) {
							
							NodeList grandchildren = child.getChildNodes();
							for (int f = 0; f<grandchildren.getLength(); f++ ) {
								
								Node grandChild = grandchildren.item(f);
								if (grandChild.getNodeName().equals(
										deepTagName)) {
									if (grandChild.getFirstChild() != null) {	
										grandChild.normalize();
										textValsAlList.add(grandChild.getFirstChild().getNodeValue());
										break;
									}
									textValsAlList.add("");	
								}
							}
						}
					}
				}
			}
			int arrSize1 = textValsAlList.size();
			textVals = new String[arrSize1];
			textVals = (String[]) textValsAlList.toArray(textVals);
		} catch (Exception exx) {
			
		}
		return textVals;
	}
	
	/**
	 * Under the first rootTagName element, each childTagName child adds its attributeName value
	 * once for every deepTagName grandchild whose text equals filterValue (ignoring case). For
	 * example, <item id="5"><tag>a</tag><tag>A</tag></item> with filter "a" adds "5" twice. An
	 * empty deepTagName grandchild, or a matching child without the attribute, throws and makes
	 * the method return null.
	 */
	public static String[] getAttributesWhereChildEquals(
			String rootTagName, String childTagName, String attributeName, String deepTagName,
			String filterValue) {
		
		String[] attVals = null;
		ArrayList attValsAlList = new ArrayList();
		
		try {
			NodeList rootRootChildren = XmlRequestBuilder.document
					.getElementsByTagName(rootTagName).item(0).getChildNodes();
			for (int j = 0; j < rootRootChildren.getLength(); j++) {
				Node child = rootRootChildren.item(j);
				if (child.getNodeName().equalsIgnoreCase(childTagName)) {

					NodeList grandChildren = child.getChildNodes();
					for (int l = 0; l < grandChildren.getLength(); l++) {
						Node grandChild = grandChildren.item(l);
						if (grandChild.getNodeName().equals(deepTagName)) {
							// getFirstChild() is not null-checked, so an empty deep tag ends the
							// whole method in the catch.
							if (grandChild.getFirstChild().getNodeValue().equalsIgnoreCase(filterValue)) {
								attValsAlList.add(child.getAttributes().getNamedItem(attributeName).getNodeValue().toString());
							} 
						}
					}
				}
			}
			int arrSize1 = attValsAlList.size();
			attVals = new String[arrSize1];
			attVals = (String[]) attValsAlList.toArray(attVals);
		} catch (Exception exx) {
			
		}
		return attVals;
	}
	
	/**
	 * Finds only the first child named childTagName (ignoring case) and returns attributeName of
	 * each of its deepRootTagName children, in document order. A deepRootTagName child missing the
	 * attribute aborts the method, which then returns null.
	 */
	public static String[] getChildAttributes(Node parentTag, String childTagName, String deepRootTagName, String attributeName) {

		String[] attValues = null;
		ArrayList attArrayList = new ArrayList();
		try {
			NodeList children = parentTag.getChildNodes();

			for (int i = 0; i < children.getLength(); i++) {

				Node child = children.item(i);
				if (child.getNodeName().equalsIgnoreCase(childTagName)) {

					NodeList subChildren = child.getChildNodes();
					for (int j = 0; j < subChildren.getLength(); j++) {
						Node subChild = subChildren.item(j);
						if(subChild.getNodeName().equalsIgnoreCase(deepRootTagName)) {
							attArrayList.add(subChild.getAttributes()
									.getNamedItem(attributeName).getNodeValue().toString());
						}
					}
					// only the first matching child is inspected
					break;
				}
			}
			int arrSize = attArrayList.size();
			attValues = new String[arrSize];
			attValues = (String[]) attArrayList.toArray(attValues);

		} catch (Exception exx) {
			
		}
		return attValues;
	
	}
	
	/**
	 * Find Default Value in an operation definition XML element
	 * @param operationRootName tag name of the operations to inspect
	 * @param elementName value of the "name" attribute of the operation
	 * @return text of the operation's "default" child as string
	 */
	public static String getDefaultValue(String operationRootName, String elementName) {
		String defValue = "";
		try {
			// Every element named operationRootName must carry a "name" attribute: one without it
			// throws before later operations are checked, and "" is returned. Only the first
			// matching operation's first "default" child is read, and an empty <default> also ends
			// in the catch with "".
			NodeList operationRootList = XmlRequestBuilder.document.getElementsByTagName(operationRootName);
			for (int k = 0; k<operationRootList.getLength(); k++ ) {
				String attributeValue = operationRootList.item(k).getAttributes().getNamedItem("name").getNodeValue();
				if(attributeValue.equalsIgnoreCase(elementName)) {
					NodeList children = operationRootList.item(k).getChildNodes();
					for (int i=0; i < children.getLength(); i++) {
						Node child = children.item(i);
						// make sure this is an element child, not text
						if (child.getNodeType() == Node.ELEMENT_NODE) {
							if(child.getNodeName().equals("default")) {
								child.normalize();
								// normalize first, so a default split over several text nodes is
								// returned whole.
								defValue =  child.getFirstChild().getNodeValue();							
								if(defValue == null) defValue = "";
								return defValue;
							}
						}
					}
				}
			}
		} catch (Exception exx) {
		}
		return defValue;
	}

	/**
	 * Walks parentTag, then childTag, then deepRootTag, then deepTag (all ignoring case) and
	 * returns the deepTag text. The break exits only the innermost loop, so when several
	 * deepRootTag elements match, the last one's value is returned. An empty deepTag throws,
	 * leaving the value from an earlier match, or "".
	 */
	public static String getNestedText(Node parentTag, String childTag, String
			deepRootTag, String deepTag) {
		
		String nestedText = "";
		try {
			NodeList docRoot = parentTag.getChildNodes();
			for (int i=0; i < docRoot.getLength(); i++) {
				Node child = docRoot.item(i);				
				if (child.getNodeName().equalsIgnoreCase(childTag)) {
					NodeList subChildren = child.getChildNodes();
					for (int j=0; j<subChildren.getLength(); j++) {
						Node subChild = subChildren.item(j);
						if (subChild.getNodeName().equalsIgnoreCase(deepRootTag)) {
							NodeList finChildren = subChild.getChildNodes();
							for (int k=0; k<finChildren.getLength(); k++) {
								Node finChild = finChildren.item(k);
								if (finChild.getNodeName().equalsIgnoreCase(deepTag)) {								
									// No normalize here, so text split across several nodes yields
									// only its first part.
									nestedText =  finChild.getFirstChild().getNodeValue();
									if(nestedText == null) nestedText = "";
									break;
								}
							}						
						}
						
					}
				}
			}
		} catch (Exception exx) {
		} 
		return nestedText;
	}
	
	/**
	 * Returns one String[] per deepParentName child of the first rootTagName element, in document
	 * order. Each array holds the deepChild2value attribute of every deepChild2Name element under
	 * that parent's deepChild1Name children; deepChild2value is the attribute name, not a value. A
	 * parent with no matches still adds an empty array, so the list index equals the parent's
	 * position among matching parents. On an exception the groups built so far are returned.
	 */
	public static ArrayList getAttributeGroups(
			String rootTagName, String deepParentName, String deepChild1Name,
			String deepChild2Name, String deepChild2value) {
		String[] valuesAr = null;
		ArrayList valuesGroupArrayList = new ArrayList();
		ArrayList memberValues = null;
		
		try {
			NodeList optionsRootList = XmlRequestBuilder.document.getElementsByTagName(rootTagName);
			// A missing rootTagName element makes item(0) null; the exception is caught, and an
			// empty list is returned.
			for (int k = 0; k < optionsRootList.item(0).getChildNodes().getLength(); k++ ) {
				memberValues = new ArrayList();
				Node deepParent = optionsRootList.item(0).getChildNodes().item(k);
				if(deepParent.getNodeName().equalsIgnoreCase(deepParentName)) {
					NodeList children = deepParent.getChildNodes();
					for (int i=0; i < children.getLength(); i++) {
						Node thisChild = children.item(i);
						if(thisChild.getNodeName().equalsIgnoreCase(deepChild1Name)) {
							NodeList deeperChildren = thisChild.getChildNodes();
							for (int j=0; j < deeperChildren.getLength(); j++) {
								Node deepChild2 = deeperChildren.item(j);
								if(deepChild2.getNodeName().equalsIgnoreCase(deepChild2Name)) {
									memberValues.add(deepChild2.getAttributes().getNamedItem(deepChild2value).getNodeValue().toString());
						
								}
							}
						}
					}
					
					// A fresh memberValues list is made for every k, so groups never share
					// entries.
					valuesAr = new String[memberValues.size()];
					
							for(int l=0; l<memberValues.size(); l++)
								valuesAr[l] =  (String) memberValues.get(l);
							
					valuesGroupArrayList.add(valuesAr);
				}
				
			}
			
		} catch (Exception exx) {
		}
		return valuesGroupArrayList;
	}

	/**
	 * Returns the attribute named deepChild2value from each direct child named deepChild1Name of
	 * the first rootTagName element, in document order. Any matching child without that attribute,
	 * or a missing root, makes the method return null.
	 */
	public static String[] getAttributeList(
			String rootTagName, String deepChild1Name, String deepChild2value) {
		String[] valuesAr = null;
		ArrayList memberValues = new ArrayList();
		
		try {
			NodeList optionsRootList = XmlRequestBuilder.document.getElementsByTagName(rootTagName);
			
				
					NodeList children = optionsRootList.item(0).getChildNodes();
					for (int i=0; i < children.getLength(); i++) {
						Node thisChild = children.item(i);
						if(thisChild.getNodeName().equalsIgnoreCase(deepChild1Name)) {

						memberValues.add(thisChild.getAttributes().getNamedItem(deepChild2value).getNodeValue().toString());						
						}
				
					
					}					
					
					valuesAr = new String[memberValues.size()];					
					valuesAr = (String[]) memberValues.toArray(valuesAr);
			
		} catch (Exception exx) {
		}
		return valuesAr;
	}

	/**
	 * Reads rootAttrName from the first element named rootTagName. A missing element or attribute
	 * throws, and "" is returned.
	 */
	public static String getRootAttribute(String rootTagName, String rootAttrName) {
		
		String rootAttr = "";
		
		try{
		NodeList rootList = XmlRequestBuilder.document.getElementsByTagName(rootTagName);
		rootAttr = rootList.item(0).getAttributes().getNamedItem(rootAttrName)
								.getNodeValue();} catch (Exception exx) {}
		
		
		return rootAttr;
	}

	/**
	 * Searches parentTag, then childTag, then grandchildTag (ignoring case) and reads
	 * attributeName. The break leaves only the grandchild loop, so if several childTag children
	 * hold a match, the last one's value is returned. A matching grandchild without the attribute
	 * stops the search and keeps the earlier value, or "".
	 */
	public static String getNestedAttribute(Node parentTag, String childTag, String grandchildTag,
			String attributeName) {
		
		String nestedAttr = "";
		try {
			NodeList children = parentTag.getChildNodes();

			for (int j = 0; j < children.getLength(); j++) {
				Node child = children.item(j);
				if (child.getNodeName().equalsIgnoreCase(childTag)) {

					NodeList grandChildren = child.getChildNodes();
					for (int m = 0; m < grandChildren.getLength(); m++) {
						Node grandChild = grandChildren.item(m);
						if (grandChild.getNodeName().equalsIgnoreCase(grandchildTag)) {
							nestedAttr = grandChild.getAttributes()
										 .getNamedItem(attributeName)
										 .getNodeValue();
							if(nestedAttr.toString()==null){
								nestedAttr = "";
								break;
							} 
							else {
								nestedAttr = nestedAttr.toString();
								break;
							}
						}						
					}
				}
			}			
		} catch (Exception exx) {
		}
		return nestedAttr;
	}
	
/**
 * Like getAttributeGroups, builds one String[] per deepParentName child of the first rootTagName
 * element. Each entry is the text of the first deepChild3Name element (exact case) under a
 * deepChild2Name element, with "" when it is empty. A deepChild2Name element with no
 * deepChild3Name child adds nothing. On an exception the groups completed so far are returned.
 */
public static ArrayList getNestedTextGroups(
		String rootTagName, String deepParentName, String deepChild1Name,
		String deepChild2Name, String deepChild3Name) {
	String[] valuesAr = null;
	ArrayList valuesGroupArrayList = new ArrayList();
	ArrayList memberValues = null;
	
	try {
		NodeList optionsRootList = XmlRequestBuilder.document.getElementsByTagName(rootTagName);
		for (int k = 0; k < optionsRootList.item(0).getChildNodes().getLength(); k++ ) {
			memberValues = new ArrayList();
			Node deepParent = optionsRootList.item(0).getChildNodes().item(k);
			if(deepParent.getNodeName().equalsIgnoreCase(deepParentName)) {
				NodeList children = deepParent.getChildNodes();
				for (int i=0; i < children.getLength(); i++) {
					Node thisChild = children.item(i);
					if(thisChild.getNodeName().equalsIgnoreCase(deepChild1Name)) {
						NodeList deeperChildren = thisChild.getChildNodes();
						for (int j=0; j < deeperChildren.getLength(); j++) {
							Node deepChild2 = deeperChildren.item(j);
							if(deepChild2.getNodeName().equalsIgnoreCase(deepChild2Name)) {
								NodeList deepestChildren = deepChild2.getChildNodes();
								for (int m=0; m < deepestChildren.getLength(); m++) {
									Node deepChild3 = deepestChildren.item(m);
									if(deepChild3.getNodeName().equals(deepChild3Name)) {
										String textVal = "";
										if(deepChild3.getFirstChild() != null) {	
											deepChild3.normalize();
											textVal = deepChild3.getFirstChild().getNodeValue();
										}
										// Adds "" for an empty deepChild3 so that it still takes a
										// slot. A first child that is an element adds null
										// instead.
										memberValues.add(textVal);	
										break;
									}
								}
							}
						}
					}
				}
				
				valuesAr = new String[memberValues.size()];
				
						for(int l=0; l<memberValues.size(); l++)
							valuesAr[l] =  (String) memberValues.get(l);
						
				valuesGroupArrayList.add(valuesAr);
			}
			
		}
		
	} catch (Exception exx) {
	}
	return valuesGroupArrayList;
}
	
	/**
	 * For every rootTagName element whose attributeName value equals attrContainsValue exactly,
	 * adds its element children to one shared map as name to first-child text, or "". Entries from
	 * several matching elements merge, and later names overwrite earlier ones. Any rootTagName
	 * element missing the attribute aborts the walk and returns the entries gathered so far.
	 */
	public static HashMap getElementAttributeMap(String rootTagName, String attributeName,
			String attrContainsValue) {
		HashMap childValueMap = new HashMap();
		try {
			NodeList elementList = XmlRequestBuilder.document.getElementsByTagName(rootTagName);
			for (int i=0; i < elementList.getLength(); i++) {
				Node element = elementList.item(i);
				// make sure this is an element child, not text
				if (element.getNodeType() == Node.ELEMENT_NODE) {
					// The node-type check only skips non-elements. An element without
					// attributeName throws here, ending the loop over remaining elements.
					String tmpStr = (String)element.getAttributes().getNamedItem(attributeName).getNodeValue().toString();
					if (tmpStr.equals(attrContainsValue)) {
						NodeList children = element.getChildNodes();
						for(int j=0; j < children.getLength(); j++){
							Node child = children.item(j);
							if (child.getNodeType() == Node.ELEMENT_NODE) { 
								if(child.getFirstChild() != null) {
									child.normalize();
									String childText = child.getFirstChild().getNodeValue();
									childValueMap.put(child.getNodeName(), childText);
								} else 
									childValueMap.put(child.getNodeName(), "");
							}		
						}
					}
				}
			}
		} catch (Exception exx) {
		}
		return childValueMap;
	}

	/**
	 * Returns the first element named rootTagName in document order whose attributeName value
	 * equals attrContainsValue exactly, or null. An earlier element lacking the attribute throws
	 * and also yields null.
	 */
	public static Node findElementByAttribute(String rootTagName, String attributeName,
			String attrContainsValue) {
		Node element = null;
		Node foundElement = null;
		try {
			NodeList nodeList = XmlRequestBuilder.document.getElementsByTagName(rootTagName);
			for (int i=0; i < nodeList.getLength(); i++) {
				element = nodeList.item(i);
				if (element.getNodeType() == Node.ELEMENT_NODE) {
					String tmpStr = (String)element.getAttributes().getNamedItem(attributeName).getNodeValue().toString();
					if (tmpStr.equals(attrContainsValue)) {
						foundElement = element;
						break;
					}
				}
			}
		} catch (Exception exx) {}
		return foundElement;
	}
	/**
	 * Searches only the direct children of parentElement named rootTagName (ignoring case) for the
	 * first one whose attributeName equals attrContainsValue. A name-matching child without the
	 * attribute ends the search with null.
	 */
	public static Node findChildByAttribute(Node parentElement, String rootTagName,
			String attributeName,
			String attrContainsValue) {
		Node element = null;
		Node foundElement = null;
		try {
			NodeList nodeList = parentElement.getChildNodes();
			for (int i=0; i < nodeList.getLength(); i++) {
				element = nodeList.item(i);
				if (element.getNodeName().equalsIgnoreCase(rootTagName))
					if (element.getNodeType() == Node.ELEMENT_NODE) {
						String tmpStr = (String)element.getAttributes().getNamedItem(attributeName).getNodeValue().toString();
						if (tmpStr.equals(attrContainsValue)) {
							foundElement = element;
							break;
						}
					}
			}
		} catch (Exception exx) {}
		return foundElement;
	}

	/**
	 * Same search as findElementByAttribute. Nodes from getElementsByTagName already carry
	 * rootTagName, so the extra name check passes for them.
	 */
	public static Node findElementByTagAttribute(String rootTagName, String attributeName,
			String attrContainsValue) {
		Node foundElement = null;
		try {
			NodeList nodeList = XmlRequestBuilder.document.getElementsByTagName(rootTagName);
			for (int i=0; i < nodeList.getLength(); i++) {
				Node tag = nodeList.item(i);
				if (tag.getNodeName().equalsIgnoreCase(rootTagName)) {
					if (tag.getNodeType() == Node.ELEMENT_NODE) {
						String tmpStr = (String)tag.getAttributes().getNamedItem(attributeName).getNodeValue().toString();
						if (tmpStr.equals(attrContainsValue)) {
							foundElement = tag;
							break;
						}
					}
				}
			}
		} catch (Exception exx) {}
		return foundElement;
	}
	
}
