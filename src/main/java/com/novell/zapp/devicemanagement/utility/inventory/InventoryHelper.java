/*
 * Prunes a MifObject inventory tree down to the parents and children this helper recognises. The
 * constructor maps each of four parent types to the constants of its child enum.
 * removeUnknownParentAndChildComponentsFromMif then walks the parents: it drops any parent with no
 * type, and for typed parents it drops each child whose name matches no constant for that type.
 * Removals build new arrays and hand them back through the setters instead of editing the existing
 * arrays.
 */
package com.novell.zapp.devicemanagement.utility.inventory;

import com.novell.zenworks.mobile.inventory.constants.InventoryParentComponents;
import com.novell.zenworks.mobile.inventory.constants.hardwareconstants.HardwareChildComponents;
import com.novell.zenworks.mobile.inventory.constants.mobileDeviceInfoConstants.MobileDeviceInfoChildComponents;
import com.novell.zenworks.mobile.inventory.constants.scaninfoconstants.ScaninfoChildComponents;
import com.novell.zenworks.mobile.inventory.constants.softwareconstants.SoftwareChildComponents;
import com.novell.zenworks.mobile.inventory.mifcomponents.AbstractChildComponent;
import com.novell.zenworks.mobile.inventory.mifcomponents.AbstractParentComponent;
import com.novell.zenworks.mobile.inventory.mifcomponents.MifObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;

public class InventoryHelper {
	/**
	 * Maps each parent type to the full set of child enum constants allowed under it; a parent
	 * type missing here makes all of its children count as unknown.
	 */
	private HashMap<InventoryParentComponents, Enum[]>	parentChildMapping;

	public InventoryHelper() {
		parentChildMapping = new HashMap<InventoryParentComponents, Enum[]>();
		parentChildMapping.put(InventoryParentComponents.SCANINFO, ScaninfoChildComponents.values());
		parentChildMapping.put(InventoryParentComponents.HARDWARE, HardwareChildComponents.values());
		parentChildMapping.put(InventoryParentComponents.SOFTWARE, SoftwareChildComponents.values());
		parentChildMapping.put(InventoryParentComponents.MOBILE_DEVICE_INFO, MobileDeviceInfoChildComponents.values());
	}
	
	public void removeUnknownParentAndChildComponentsFromMif(MifObject infoObj) {
		AbstractParentComponent[] parentComponents = infoObj.getParentComponents();
		// Iterates the array fetched before any removal, so replacing the object's parent array
		// mid-loop neither skips nor revisits parents.
		for(AbstractParentComponent parentComponent : parentComponents) {
			//check if parentComponent is known
			InventoryParentComponents category = parentComponent.getComponentType();
				
			if(category == null) {
				removeUnknownInventoryParentComponent(infoObj, parentComponent);
			} else {
				removeUnknownInventoryChildComponents(parentComponent);
			}
		}
	}	
	
	private void removeUnknownInventoryChildComponents(AbstractParentComponent parentComponent) {
		AbstractChildComponent[] childComponents  = parentComponent.getChildComponents();
		
		//check if childcomponent is unknown
		for(AbstractChildComponent childComponent : childComponents) {
			// Decided by the parent's type, which is non-null here because only typed parents
			// reach this method.
			if(isChildComponentUnknown(parentComponent.getComponentType(), childComponent.getComponentName())) {
				removeChildComponent(parentComponent, childComponent);
			} 
		}
	}
	
	/**
	 * Returns false only when componentName equals the name of one of the type's child constants,
	 * ignoring case; for example a child named "abc" is kept if a constant ABC exists. A null
	 * type, or one with no mapping, returns true.
	 */
	private boolean isChildComponentUnknown(InventoryParentComponents componentType, String componentName) {
		boolean isUnknown = true;
		Enum[] values = parentChildMapping.get(componentType);
		if(values == null) {
			isUnknown = true;
		} else {
			for(Enum childComponent : values) {
				if(childComponent.name().equalsIgnoreCase(componentName)) {
					isUnknown = false;
					break;
				} 
			}		
		}
		return isUnknown; 
 	}
	
	private void removeChildComponent(AbstractParentComponent parentComponent,
			AbstractChildComponent childComponent) {
		AbstractChildComponent[] childComponents;
		// Copies the current array into a list, removes the first element equal to childComponent
		// and writes a new array, one shorter, back to the parent; if nothing matches, the same
		// contents are written back.
		ArrayList<AbstractChildComponent> listOfChildComponents = new ArrayList<AbstractChildComponent>(Arrays.asList(parentComponent.getChildComponents()));
		listOfChildComponents.remove(childComponent);
		childComponents = new AbstractChildComponent[listOfChildComponents.size()];
		listOfChildComponents.toArray(childComponents );
		parentComponent.setChildComponents(childComponents);
	}

	private void removeUnknownInventoryParentComponent(MifObject infoObj,
			AbstractParentComponent parentComponent) {
		AbstractParentComponent[] parentComponents;
		ArrayList<AbstractParentComponent> listOfParentComponents = new ArrayList<AbstractParentComponent>(
				Arrays.asList(infoObj.getParentComponents()));
		// Same rebuild as removeChildComponent, applied to the object's parent array, so later
		// getParentComponents calls no longer see this parent.
		listOfParentComponents.remove(parentComponent);
		parentComponents = new AbstractParentComponent[listOfParentComponents.size()];
		listOfParentComponents.toArray(parentComponents);
		infoObj.setParentComponents(parentComponents);
	}

	/**
	 * Returns the live map, so changes made by callers affect every later unknown-child check.
	 */
	public HashMap<InventoryParentComponents, Enum[]> getParentChildMapping() {
		return parentChildMapping;
	}

}
