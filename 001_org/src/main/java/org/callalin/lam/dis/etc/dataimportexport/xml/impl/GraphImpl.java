/*
 * Binds a graph element whose repeated sample children are kept as XML elements, and whose name,
 * two axis units, option and data type are kept as string attributes, all read and written through
 * the XMLBeans store. Each method locks the document through monitor() and fails through
 * check_orphaned() once the node is detached, so callers see a consistent child list and attribute
 * set across threads. Sample access is index based: indices follow document order and shift when
 * samples are inserted or removed. Attribute setters find or create their attribute, while only
 * option and dataType offer isSet and unset.
 */
package org.callalin.lam.dis.etc.dataimportexport.xml.impl;

import java.util.ArrayList;
import java.util.List;

import javax.xml.namespace.QName;

import org.apache.xmlbeans.SchemaType;
import org.apache.xmlbeans.SimpleValue;
import org.apache.xmlbeans.XmlString;
import org.apache.xmlbeans.impl.values.XmlComplexContentImpl;
import org.callalin.lam.dis.etc.dataimportexport.xml.Graph;
import org.callalin.lam.dis.etc.dataimportexport.xml.Sample;

public class GraphImpl extends XmlComplexContentImpl implements Graph {

	private static final long serialVersionUID = 1L;
	/**
	 * The sample name matches child elements; the other five names match attributes, all in the
	 * empty namespace.
	 */
	private static final QName SAMPLE$0 = new QName("", "sample");
	private static final QName NAME$2 = new QName("", "name");
	private static final QName UNITX$4 = new QName("", "unitX");
	private static final QName UNITY$6 = new QName("", "unitY");
	private static final QName OPTION$8 = new QName("", "option");
	private static final QName DATATYPE$10 = new QName("", "dataType");

	public GraphImpl(final SchemaType sType) {
		super(sType);
	}

	public Sample[] getSampleArray() {
		synchronized (monitor()) {
			check_orphaned();
			// The store fills this list with every sample child in document order; a graph with no
			// samples yields an empty array, never null.
			final List targetList = new ArrayList();
			get_store().find_all_element_users(SAMPLE$0, targetList);
			final Sample[] result = new Sample[targetList.size()];
			// The array is a fresh snapshot, so later inserts or removals do not change it, though
			// each element in it is the live sample node.
			targetList.toArray(result);
			return result;
		}
	}

	public Sample getSampleArray(final int i) {
		synchronized (monitor()) {
			check_orphaned();
			Object target = null;
			target = get_store().find_element_user(SAMPLE$0, i);
			// Asking for index 3 on a graph with three samples (indices 0 to 2) finds nothing and
			// throws rather than returning null.
			if (target == null) {
				throw new IndexOutOfBoundsException();
			}
			return (Sample)target;
		}
	}

	public int sizeOfSampleArray() {
		synchronized (monitor()) {
			check_orphaned();
			return get_store().count_elements(SAMPLE$0);
		}
	}

	public void setSampleArray(final Sample[] sampleArray) {
		synchronized (monitor()) {
			check_orphaned();
			// The helper replaces the whole set of sample children with the contents of the given
			// array, in its order.
			arraySetterHelper(sampleArray, SAMPLE$0);
		}
	}

	public void setSampleArray(final int i, final Sample sample) {
		synchronized (monitor()) {
			check_orphaned();
			Object target = null;
			target = get_store().find_element_user(SAMPLE$0, i);
			// This only overwrites an existing sample; to grow the list use insertNewSample or
			// addNewSample.
			if (target == null) {
				throw new IndexOutOfBoundsException();
			}

			((Sample)target).set(sample);
		}
	}

	public Sample insertNewSample(final int i) {
		synchronized (monitor()) {
			check_orphaned();
			Object target = null;
			// With three samples, inserting at 1 puts an empty sample at index 1 and moves the old
			// indices 1 and 2 to 2 and 3, giving four.
			target = get_store().insert_element_user(SAMPLE$0, i);
			return (Sample)target;
		}
	}

	public Sample addNewSample() {
		synchronized (monitor()) {
			check_orphaned();
			Object target = null;
			// Appends an empty sample after the last one and returns it for the caller to fill.
			target = get_store().add_element_user(SAMPLE$0);
			return (Sample)target;
		}
	}

	public void removeSample(final int i) {
		synchronized (monitor()) {
			check_orphaned();
			// Later samples move down one index: removing index 0 from three leaves two, with the
			// old index 1 now at 0.
			get_store().remove_element(SAMPLE$0, i);
		}
	}

	public String getName() {
		synchronized (monitor()) {
			check_orphaned();
			SimpleValue target = null;
			target = (SimpleValue)get_store().find_attribute_user(NAME$2);
			if (target == null) {
				// Name, unitX and unitY have no isSet method, so null here is how a caller learns
				// the attribute is absent.
				return null;
			}
			return target.getStringValue();
		}
	}

	public XmlString xgetName() {
		synchronized (monitor()) {
			check_orphaned();
			XmlString target = null;
			target = (XmlString)get_store().find_attribute_user(NAME$2);
			// Null when absent; otherwise the stored node itself, so edits through it reach the
			// document.
			return target;
		}
	}

	public void setName(final String name) {
		synchronized (monitor()) {
			check_orphaned();
			SimpleValue target = null;
			target = (SimpleValue)get_store().find_attribute_user(NAME$2);
			if (target == null) {
				// Finding before adding keeps a single name attribute across repeated calls; the
				// unitX, unitY, option and dataType setters follow the same pattern.
				target = (SimpleValue)get_store().add_attribute_user(NAME$2);
			}
			target.setStringValue(name);
		}
	}

	public void xsetName(final XmlString name) {
		synchronized (monitor()) {
			check_orphaned();
			XmlString target = null;
			target = (XmlString)get_store().find_attribute_user(NAME$2);
			if (target == null) {
				target = (XmlString)get_store().add_attribute_user(NAME$2);
			}
			target.set(name);
		}
	}

	public String getUnitX() {
		synchronized (monitor()) {
			check_orphaned();
			SimpleValue target = null;
			target = (SimpleValue)get_store().find_attribute_user(UNITX$4);
			if (target == null) {
				return null;
			}
			return target.getStringValue();
		}
	}

	public XmlString xgetUnitX() {
		synchronized (monitor()) {
			check_orphaned();
			XmlString target = null;
			target = (XmlString)get_store().find_attribute_user(UNITX$4);
			return target;
		}
	}

	public void setUnitX(final String unitX) {
		synchronized (monitor()) {
			check_orphaned();
			SimpleValue target = null;
			target = (SimpleValue)get_store().find_attribute_user(UNITX$4);
			if (target == null) {
				target = (SimpleValue)get_store().add_attribute_user(UNITX$4);
			}
			target.setStringValue(unitX);
		}
	}

	public void xsetUnitX(final XmlString unitX) {
		synchronized (monitor()) {
			check_orphaned();
			XmlString target = null;
			target = (XmlString)get_store().find_attribute_user(UNITX$4);
			if (target == null) {
				target = (XmlString)get_store().add_attribute_user(UNITX$4);
			}
			target.set(unitX);
		}
	}

	public String getUnitY() {
		synchronized (monitor()) {
			check_orphaned();
			SimpleValue target = null;
			target = (SimpleValue)get_store().find_attribute_user(UNITY$6);
			if (target == null) {
				return null;
			}
			return target.getStringValue();
		}
	}

	public XmlString xgetUnitY() {
		synchronized (monitor()) {
			check_orphaned();
			XmlString target = null;
			target = (XmlString)get_store().find_attribute_user(UNITY$6);
			return target;
		}
	}

	public void setUnitY(final String unitY) {
		synchronized (monitor()) {
			check_orphaned();
			SimpleValue target = null;
			target = (SimpleValue)get_store().find_attribute_user(UNITY$6);
			if (target == null) {
				target = (SimpleValue)get_store().add_attribute_user(UNITY$6);
			}
			target.setStringValue(unitY);
		}
	}

	public void xsetUnitY(final XmlString unitY) {
		synchronized (monitor()) {
			check_orphaned();
			XmlString target = null;
			target = (XmlString)get_store().find_attribute_user(UNITY$6);
			if (target == null) {
				target = (XmlString)get_store().add_attribute_user(UNITY$6);
			}
			target.set(unitY);
		}
	}

	public String getOption() {
		synchronized (monitor()) {
			check_orphaned();
			SimpleValue target = null;
			target = (SimpleValue)get_store().find_attribute_user(OPTION$8);
			if (target == null) {
				return null;
			}
			return target.getStringValue();
		}
	}

	public XmlString xgetOption() {
		synchronized (monitor()) {
			check_orphaned();
			XmlString target = null;
			target = (XmlString)get_store().find_attribute_user(OPTION$8);
			return target;
		}
	}

	public boolean isSetOption() {
		synchronized (monitor()) {
			check_orphaned();
			// Option is one of only two attributes here that can be tested for presence and
			// removed.
			return get_store().find_attribute_user(OPTION$8) != null;
		}
	}

	public void setOption(final String option) {
		synchronized (monitor()) {
			check_orphaned();
			SimpleValue target = null;
			target = (SimpleValue)get_store().find_attribute_user(OPTION$8);
			if (target == null) {
				target = (SimpleValue)get_store().add_attribute_user(OPTION$8);
			}
			target.setStringValue(option);
		}
	}

	public void xsetOption(final XmlString option) {
		synchronized (monitor()) {
			check_orphaned();
			XmlString target = null;
			target = (XmlString)get_store().find_attribute_user(OPTION$8);
			if (target == null) {
				target = (XmlString)get_store().add_attribute_user(OPTION$8);
			}
			target.set(option);
		}
	}

	public void unsetOption() {
		synchronized (monitor()) {
			check_orphaned();
			// After removal getOption and xgetOption both return null.
			get_store().remove_attribute(OPTION$8);
		}
	}

	public String getDataType() {
		synchronized (monitor()) {
			check_orphaned();
			SimpleValue target = null;
			target = (SimpleValue)get_store().find_attribute_user(DATATYPE$10);
			if (target == null) {
				return null;
			}
			return target.getStringValue();
		}
	}

	public XmlString xgetDataType() {
		synchronized (monitor()) {
			check_orphaned();
			XmlString target = null;
			target = (XmlString)get_store().find_attribute_user(DATATYPE$10);
			return target;
		}
	}

	public boolean isSetDataType() {
		synchronized (monitor()) {
			check_orphaned();
			return get_store().find_attribute_user(DATATYPE$10) != null;
		}
	}

	public void setDataType(final String dataType) {
		synchronized (monitor()) {
			check_orphaned();
			SimpleValue target = null;
			target = (SimpleValue)get_store().find_attribute_user(DATATYPE$10);
			if (target == null) {
				target = (SimpleValue)get_store().add_attribute_user(DATATYPE$10);
			}
			target.setStringValue(dataType);
		}
	}

	public void xsetDataType(final XmlString dataType) {
		synchronized (monitor()) {
			check_orphaned();
			XmlString target = null;
			target = (XmlString)get_store().find_attribute_user(DATATYPE$10);
			if (target == null) {
				target = (XmlString)get_store().add_attribute_user(DATATYPE$10);
			}
			target.set(dataType);
		}
	}

	public void unsetDataType() {
		synchronized (monitor()) {
			check_orphaned();
			// dataType can be removed like option; name and the two unit attributes have no unset
			// method here.
			get_store().remove_attribute(DATATYPE$10);
		}
	}
}
