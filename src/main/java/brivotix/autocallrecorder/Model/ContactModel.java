package brivotix.autocallrecorder.Model;

/**
 * One phone entry of the contact filter. The contact info (the national number) keys its selected
 * flag in the preferences.
 */
public class ContactModel
{
	private String name, phoneNo, contactInfo;
	private boolean selected;

	public String getName() { return name; }

	public void setName(String name) { this.name = name; }

	public String getPhoneNo() { return phoneNo; }

	public void setPhoneNo(String phoneNo) { this.phoneNo = phoneNo; }

	public String getContactInfo() { return contactInfo; }

	public void setContactInfo(String contactInfo) { this.contactInfo = contactInfo; }

	public boolean isSelected() { return selected; }

	public void setSelected(boolean selected) { this.selected = selected; }
}
