/*
 * Stores each WS-Agreement instance as one database row through JPA and rebuilds it from that row.
 * The in-memory XMLBeans document holding the agreement context and properties is kept alongside
 * its serialized text, which is the column actually persisted. The static create, load and list
 * methods each open their own EntityManager from EmfRegistry and close it before returning.
 * saveContainer and deleteContainer act on the row matching this instance's agreement id. The
 * persistent fields are read and written through pcGet/pcSet accessors that implement OpenJPA's
 * PersistenceCapable contract, so an attached StateManager sees every access and change.
 */
package org.eltavik.graap.wsag.server.persistence.impl;

import java.text.MessageFormat;
import java.util.Collection;

import javax.persistence.Basic;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.EntityManager;
import javax.persistence.FetchType;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.Lob;
import javax.persistence.NamedQueries;
import javax.persistence.NamedQuery;
import javax.persistence.NoResultException;
import javax.persistence.Query;
import javax.persistence.RollbackException;
import javax.persistence.Table;
import javax.persistence.Transient;
import javax.persistence.UniqueConstraint;

import org.apache.log4j.Logger;
import org.apache.openjpa.enhance.FieldConsumer;
import org.apache.openjpa.enhance.FieldSupplier;
import org.apache.openjpa.enhance.PCRegistry;
import org.apache.openjpa.enhance.PersistenceCapable;
import org.apache.openjpa.enhance.RedefinitionHelper;
import org.apache.openjpa.enhance.StateManager;
import org.apache.openjpa.kernel.OpenJPAStateManager;
import org.apache.openjpa.util.IntId;
import org.apache.openjpa.util.InternalException;
import org.apache.xmlbeans.XmlException;
import org.apache.xmlbeans.XmlObject;
import org.apache.xmlbeans.XmlOptions;
import org.eltavik.graap.wsag.api.Agreement;
import org.eltavik.graap.wsag.api.exceptions.AgreementFactoryException;
import org.eltavik.graap.wsag.api.logging.LogMessage;
import org.eltavik.graap.wsag.api.types.AbstractAgreementType;
import org.eltavik.graap.wsag.server.persistence.EmfRegistry;
import org.eltavik.graap.wsag4j.types.engine.PersistenceAgreementContextDocument;
import org.eltavik.graap.wsag4j.types.engine.PersistenceAgreementContextType;
import org.eltavik.schemas.graap.wsAgreement.AgreementPropertiesType;
import org.eltavik.schemas.graap.wsAgreement.AgreementStateType;

/**
 * Entity mapped to PERSISTENT_AGREEMENT_CONTAINER with agreement_id unique; the named queries are
 * the only lookups used here: all rows, by agreement id, by agreement id plus factory id, and by
 * factory id.
 */
@Entity
@Table(name="PERSISTENT_AGREEMENT_CONTAINER", uniqueConstraints = @UniqueConstraint(columnNames = "agreement_id"))
@NamedQueries({ @NamedQuery(name = "PersistentAgreementContainer.findAll", query = "SELECT p FROM PersistentAgreementContainer p"),
	@NamedQuery(name = "PersistentAgreementContainer.findByAgreementId", query = "SELECT p FROM PersistentAgreementContainer p WHERE p.agreementId = :agreementId"),
	@NamedQuery(name = "PersistentAgreementContainer.findByAgreementAndFactoryId", query = "SELECT p FROM PersistentAgreementContainer p WHERE p.agreementId = :agreementId AND p.agreementFactoryId = :agreementFactoryId"),
	@NamedQuery(name = "PersistentAgreementContainer.findAllByAgreementFactoryId", query = "SELECT p FROM PersistentAgreementContainer p WHERE p.agreementFactoryId = :agreementFactoryId") })
public class PersistentAgreementContainer implements PersistenceCapable {
	@Transient
	private static final Logger LOG = Logger
			.getLogger(PersistentAgreementContainer.class);

	// Used as the column length of the serialized context, so the stored XML text is bounded by
	// this many characters.
	@Transient
	private static final int AGREEMENT_CONTEXT_SIZE = 1638400; // ~1.6MByte
	
	// Parsed form of the agreement context; not a mapped column, so after loading it is rebuilt by
	// parsing persistedAgreementContextType, and every setter that changes it re-serializes it
	// into that field.
	@Transient
	private PersistenceAgreementContextDocument persistenceContext;

	// Surrogate primary key; its value is what pcCopyKeyFieldsFromObjectId and
	// pcNewObjectIdInstance exchange with an OpenJPA IntId.
	@Id
	@Column(name = "id")
	@GeneratedValue(strategy = GenerationType.TABLE)
	@Basic(optional = false)
	private Integer id;

	// Read back after the first commit in createContainer and then written into the XML properties
	// and the agreement instance; saveContainer and deleteContainer find rows by this value.
	@GeneratedValue(strategy = GenerationType.TABLE)
	@Column(name = "agreement_id")
	@Basic(optional = false)
	private String agreementId;

	@Column(name = "agreement_factory_id", nullable = false)
	@Basic(optional = false)
	private String agreementFactoryId;
	
	// Text copy of the agreement state kept for the database; getState does not read it but reads
	// the XML document instead.
	@Column(name = "state", nullable = false)
	@Basic(optional = false)
	private String state;	

	@Column(name = "agreement_class_name", nullable = false)
	@Basic(optional = false)
	private String agreementClassName;

	// Serialized persistenceContext, fetched lazily; the load methods read it through
	// pcGetpersistedAgreementContextType so an attached StateManager is told before the field is
	// used.
	@Lob
	@Column(name = "persisted_agreement_context_type", nullable = false, length = AGREEMENT_CONTEXT_SIZE)
	@Basic(optional = false, fetch = FetchType.LAZY)
	private String persistedAgreementContextType;

	// Builds an empty document with a context element but no agreement properties, so getState and
	// setState on such an instance would find no properties element until a parsed document
	// replaces it.
	public PersistentAgreementContainer() {
		persistenceContext = PersistenceAgreementContextDocument.Factory
				.newInstance();
		persistenceContext.addNewPersistenceAgreementContext();
	}

	// Wraps an agreement for storage; the id is not set here and remains unset until
	// createContainer persists the container.
	public PersistentAgreementContainer(Agreement agreement, String factoryId) {
		this.agreementFactoryId = factoryId;

		this.persistenceContext = PersistenceAgreementContextDocument.Factory
				.newInstance();
		PersistenceAgreementContextType context = persistenceContext
				.addNewPersistenceAgreementContext();
		// Must come before setState below, because setState writes into the agreement properties
		// element that this call creates.
		context.addNewAgreementProperties();

		// Set agreement context
		PersistenceAgreementContextType.Entry entry = context.addNewEntry();
		// The context is stored as entry "agreement_context" and the agreement XML as entry
		// "agreement_properties"; readers of the stored document depend on these names.
		entry.setValue(agreement.getContext());
		entry.setName("agreement_context");

		// Set Agreement
		entry = context.addNewEntry();
		AbstractAgreementType abstractAgreementType = agreement
				.getAgreementInstance();
		entry.setValue(abstractAgreementType.getXMLObject());
		entry.setName("agreement_properties");

		// The same agreement XML is also copied into the agreement properties element, which is
		// where getState, setState and the id update read and write.
		context.getAgreementProperties().set(
				abstractAgreementType.getXMLObject());

		this.setAgreementClassName(abstractAgreementType.getClass().getName());
		// Requires a non-null state, since setState dereferences it to build the state column
		// text.
		this.setState(agreement.getState());
		// Assigned directly because no StateManager is attached yet; it captures the document
		// after state and class name are set.
		this.persistedAgreementContextType = this.persistenceContext.xmlText();
	}

	// Like the other public getters and setters of mapped fields, delegates to the pc accessor so
	// OpenJPA is notified when the object is managed.
	public String getAgreementId() {
		return pcGetagreementId(this);
	}
	
	public String getAgreementFactoryId(){
		return pcGetagreementFactoryId(this);
	}
	
	public void setAgreementFactoryId(String agreementFactoryId){
		pcSetagreementFactoryId(this, agreementFactoryId);
	}

	// Reads the state from the XML document, not from the state column, so it reflects the
	// document loaded or last set.
	public AgreementStateType getState() {
		AgreementPropertiesType props = this.persistenceContext.getPersistenceAgreementContext().getAgreementProperties();
		return props.getAgreementState();
	}
	
	// Updates both the XML properties and the state column; the column holds state.getState() as
	// text.
	public void setState(AgreementStateType state) {
		AgreementPropertiesType props = this.persistenceContext.getPersistenceAgreementContext().getAgreementProperties();
		props.setAgreementState(state);
		pcSetstate(this, state.getState().toString());
	}
	
	public String getAgreementClassName(){
		return pcGetagreementClassName(this);
	}
	
	public void setAgreementClassName(String agreementClassName){
		pcSetagreementClassName(this, agreementClassName);
	}
	
	// Returns the live context element of the document, so changes made through it are not written
	// to the persisted text until something re-serializes the document.
	public PersistenceAgreementContextType getPersistedAgreementContextType() {
		return persistenceContext.getPersistenceAgreementContext();
	}

	// Copies the given content into the existing context element with XMLBeans set, then
	// re-serializes the whole document into the persisted column.
	public void setPersistedAgreementContextType(
			PersistenceAgreementContextType persistenceAgreementContextType) {
		PersistenceAgreementContextType persistenceAgreementContext = this.persistenceContext
				.getPersistenceAgreementContext();
		persistenceAgreementContext.set(persistenceAgreementContextType);
		pcSetpersistedAgreementContextType(this, this.persistenceContext.xmlText());
	}

	// Persists a new container in two transactions: the first inserts the row so the agreement id
	// is assigned, the second writes that id into the XML document and the agreement instance and
	// merges the re-serialized text. A RollbackException in either step is logged, any
	// still-active transaction is rolled back, and an AgreementFactoryException is thrown; the
	// EntityManager is closed in every case.
	public static PersistentAgreementContainer createContainer(
			Agreement agreement, String factoryId)
			throws AgreementFactoryException {
		if (LOG.isDebugEnabled()) {
			LOG.debug(LogMessage.getMessage("Try to persist the " +
					"PersistentAgreementContainer for agreement ''{0}''.",
					new Object[] { agreement.getAgreementId() }));
		}

		PersistentAgreementContainer container = new PersistentAgreementContainer(
				agreement, factoryId);

		// Stores the serialized document through the accessor; the constructor already serialized
		// the same document.
		pcSetpersistedAgreementContextType(container,
				container.persistenceContext.xmlText());

		// persist the agreement
		EntityManager em = EmfRegistry.getEntityManager();

		try {
			// First transaction: insert only; the id values are not known until this commit
			// completes.
			em.getTransaction().begin();
			try {
				LOG.trace("original agreement id: "
						+ container.getAgreementId());
				em.persist(container);
				em.getTransaction().commit();
				// After the commit the container holds the agreement id the persistence layer
				// assigned, which the trace lines log before and after.
				String agreementId = container.getAgreementId();
				LOG.trace("generated agreement id: " + agreementId);
			} catch (RollbackException ex) {
				LOG.error(MessageFormat
						.format("Could not persist the wrapped agreement "
								+ "with id ''{0}''.",
								agreement.getAgreementId()), ex);
				// Rollback is attempted only when the transaction is still active, since a failed
				// commit may already have ended it.
				if (em.getTransaction().isActive()) {
					em.getTransaction().rollback();
				}
				throw new AgreementFactoryException(MessageFormat.format(
						"Could not persist the wrapped agreement with id "
								+ "''{0}''.", agreement.getAgreementId()));
			}

			// rollback if agreement id can not be set
			em.getTransaction().begin();
			// Second transaction: if a failure happens here the row from the first commit remains,
			// and the caller only receives an exception naming the agreement.
			try {
				// set id in the XML bean
				AgreementPropertiesType properties = container.persistenceContext
						.getPersistenceAgreementContext()
						.getAgreementProperties();
				// The generated id is copied into both the stored XML properties and the caller's
				// agreement instance so both carry the database value.
				properties.setAgreementId(container.getAgreementId());
				agreement.getAgreementInstance().setAgreementId(
						container.getAgreementId());
				// Re-serialize after setting the id so the persisted text contains it.
				pcSetpersistedAgreementContextType(container,
						container.persistenceContext.xmlText());

				// and finally: merge it
				em.merge(container);
				em.getTransaction().commit();
				LOG.trace("updated agreement id: " + container.getAgreementId());
			} catch (RollbackException ex) {
				LOG.error(LogMessage.getMessage("Could not persist the wrapped "
						+ "agreement with id ''{0}''.",
						new Object[] { agreement.getAgreementId() }), ex);
				if (em.getTransaction().isActive()) {
					em.getTransaction().rollback();
				}
				
				String message = "Failed to update persistence context " +
						"''{0}'' with generated id.";
				String error = MessageFormat.format(message,
						agreement.getAgreementId());
				throw new AgreementFactoryException(error);
			}

		} finally {
			// Closing in finally releases the EntityManager on both the success and the exception
			// path.
			em.close();
		}

		return container;
	}

	// Finds the row by agreement id and factory id and rebuilds persistenceContext by parsing the
	// stored XML. Returns null when no row matches; a parse failure is logged and raised as
	// AgreementFactoryException.
	public static PersistentAgreementContainer loadContainer(String agreementId,
			String agreementFactoryId) throws AgreementFactoryException {
		PersistentAgreementContainer persistentAgreementContainer = null;
		EntityManager em = EmfRegistry.getEntityManager();
		try {
			Query query = em
					.createNamedQuery("PersistentAgreementContainer.findByAgreementAndFactoryId");
			query.setParameter("agreementId", agreementId);
			query.setParameter("agreementFactoryId", agreementFactoryId);
			try {
				persistentAgreementContainer = (PersistentAgreementContainer) query.getSingleResult();
				
				try {
					// Reading through the accessor lets an attached StateManager load the lazily
					// fetched column before its text is parsed.
					String xml = pcGetpersistedAgreementContextType(persistentAgreementContainer);
					// The cast assumes the stored text parses to a
					// PersistenceAgreementContextDocument; other XML would raise a
					// ClassCastException here.
					persistentAgreementContainer.persistenceContext = (PersistenceAgreementContextDocument) XmlObject.Factory.parse(xml);
				} catch (XmlException e) {
					LOG.error("could not load persisted agreement context.", e);
					throw new AgreementFactoryException(
							"could not load persisted agreement context.", e);
				}

				return persistentAgreementContainer;
			} catch (NoResultException ex) {
			}
		} finally {
			em.close();
		}

		return null;
	}
	
	// Same as the two-key lookup but matches on agreement id alone; the unique constraint on
	// agreement_id makes at most one row possible.
	public static PersistentAgreementContainer loadContainer(String agreementId)
			throws AgreementFactoryException {
		PersistentAgreementContainer persistentAgreementContainer = null;
		EntityManager em = EmfRegistry.getEntityManager();
		try {
			Query query = em
					.createNamedQuery("PersistentAgreementContainer.findByAgreementId");
			query.setParameter("agreementId", agreementId);

			try {
				persistentAgreementContainer = (PersistentAgreementContainer) query.getSingleResult();
				
				try {
					String xml = pcGetpersistedAgreementContextType(persistentAgreementContainer);
					persistentAgreementContainer.persistenceContext = (PersistenceAgreementContextDocument) XmlObject.Factory.parse(xml);
				} catch (XmlException e) {
					LOG.error("could not load persisted agreement context.", e);
					throw new AgreementFactoryException(
							"could not load persisted agreement context.", e);
				}

				return persistentAgreementContainer;
			} catch (NoResultException ex) {
			}
		} finally {
			em.close();
		}

		return null;
	}

	// Loads every row and parses each stored context; one unparsable row aborts the whole call
	// with AgreementFactoryException.
	public static PersistentAgreementContainer[] listContainers()
			throws AgreementFactoryException {
		EntityManager em = EmfRegistry.getEntityManager();
		try {
			Query query = em
					.createNamedQuery("PersistentAgreementContainer.findAll");

			Collection<PersistentAgreementContainer> containers = null;
			try {
				containers = (Collection<PersistentAgreementContainer>) query
						.getResultList();
				
				for (PersistentAgreementContainer persistentAgreementContainer : containers) {
					try {
						String xml = pcGetpersistedAgreementContextType(persistentAgreementContainer);
						persistentAgreementContainer.persistenceContext = (PersistenceAgreementContextDocument) XmlObject.Factory.parse(xml);
					} catch (XmlException e) {
						LOG.error("could not load persisted agreement context.", e);
						throw new AgreementFactoryException(
								"could not load persisted agreement context.", e);
					}					
				}

				// An empty table yields an empty array; the null return is reached only if
				// NoResultException is caught.
				return containers.toArray(new PersistentAgreementContainer[containers.size()]);
			} catch (NoResultException ex) {
			}
		} finally {
			em.close();
		}

		return null;
	}

	// Like listContainers() but restricted to one factory id; parsing and error handling are the
	// same.
	public static PersistentAgreementContainer[] listContainers(
			String agreementFactoryId) throws AgreementFactoryException {
		EntityManager em = EmfRegistry.getEntityManager();
		try {
			Query query = em
					.createNamedQuery("PersistentAgreementContainer.findAllByAgreementFactoryId");
			query.setParameter("agreementFactoryId", agreementFactoryId);

			Collection<PersistentAgreementContainer> containers = null;
			try {
				containers = (Collection<PersistentAgreementContainer>) query
						.getResultList();
				for (PersistentAgreementContainer persistentAgreementContainer : containers) {
					try {
						String xml = pcGetpersistedAgreementContextType(persistentAgreementContainer);
						persistentAgreementContainer.persistenceContext = (PersistenceAgreementContextDocument) XmlObject.Factory.parse(xml);
					} catch (XmlException e) {
						LOG.error("could not load persisted agreement context.", e);
						throw new AgreementFactoryException(
								"could not load persisted agreement context.", e);
					}					
				}
				return containers
						.toArray(new PersistentAgreementContainer[containers
								.size()]);
			} catch (NoResultException ex) {
			}

		} finally {
			em.close();
		}

		return null;
	}

	// Writes this instance's values onto the managed row with the same agreement id. Fields are
	// copied with the pc setters so the StateManager of the loaded row records them as changed,
	// then the row is merged and committed. A missing row or any other exception rolls back and
	// ends in an AgreementFactoryException.
	public void saveContainer() throws AgreementFactoryException {
		EntityManager em = EmfRegistry.getEntityManager();
		try {
			em.getTransaction().begin();
			try {
				Query query = em
						.createNamedQuery("PersistentAgreementContainer.findByAgreementId");
				query.setParameter("agreementId", this.getAgreementId());
				PersistentAgreementContainer persistentAgreementContainer = null;
				try {
					persistentAgreementContainer = (PersistentAgreementContainer) query
							.getSingleResult();
				} catch (NoResultException ex) {
					String errorMessage = "Persisted agreement not found in " +
							"database. Update operation failed.";
					LOG.error(errorMessage);
					throw new AgreementFactoryException(errorMessage, ex);
				}
				AgreementPropertiesType agreementProperties = this.persistenceContext
						.getPersistenceAgreementContext()
						.getAgreementProperties();
				// Keeps the XML agreement id equal to the column value before the document is
				// serialized into the row.
				agreementProperties.setAgreementId(this.getAgreementId());
				pcSetagreementClassName(persistentAgreementContainer,
						pcGetagreementClassName(this));
				pcSetagreementFactoryId(persistentAgreementContainer,
						pcGetagreementFactoryId(this));
				pcSetagreementId(persistentAgreementContainer, pcGetagreementId(this));
				pcSetid(persistentAgreementContainer, pcGetid(this));
				pcSetpersistedAgreementContextType(persistentAgreementContainer,
						this.persistenceContext.xmlText());
				
				// The managed row shares this instance's document object, so later changes through
				// either instance affect both in memory.
				persistentAgreementContainer.persistenceContext = this.persistenceContext;
				// The state column is taken from the XML properties, so it follows whatever state
				// this document holds; a document without a state fails here and rolls back.
				pcSetstate(persistentAgreementContainer,
						agreementProperties.getAgreementState().getState().toString());
				em.merge(persistentAgreementContainer);
				em.getTransaction().commit();
			} catch (Exception ex) {
				LOG.error(LogMessage.getMessage("Could not update the wrapped " +
						"agreement with id ''{0}''.",
						new Object[] { this.getAgreementId() }), ex);
				if (em.getTransaction().isActive()) {
					em.getTransaction().rollback();
				}
				throw new AgreementFactoryException(MessageFormat.format(
						"Could not persist the wrapped agreement with id "
								+ "''{0}''.", this.getAgreementId()));
			}
		} finally {
			em.close();
		}
	}

	// Removes the row matching this agreement id; if none exists only a warning is logged and the
	// empty transaction still commits.
	public void deleteContainer() throws AgreementFactoryException {
		EntityManager em = EmfRegistry.getEntityManager();
		try {
			em.getTransaction().begin();
			try {
				Query query = em
						.createNamedQuery("PersistentAgreementContainer.findByAgreementId");
				query.setParameter("agreementId", this.getAgreementId());
				try {
					PersistentAgreementContainer persistentAgreementContainer = (PersistentAgreementContainer) query
							.getSingleResult();
					em.remove(persistentAgreementContainer);
				} catch (NoResultException ex) {
					LOG.warn("Persisted agreement not found in database. " +
							"Remove operation skipped.");
				}
				em.getTransaction().commit();
			} catch (Exception ex) {
				LOG.error(LogMessage.getMessage("Could not delete the wrapped "
						+ "agreement with id ''{0}''.",
						new Object[] { this.getAgreementId() }), ex);
				if (em.getTransaction().isActive()) {
					em.getTransaction().rollback();
				}
				// Any failure, including in the query, is rolled back and rethrown with the same
				// message text that saveContainer uses.
				throw new AgreementFactoryException(MessageFormat.format(
						"Could not persist the wrapped agreement with id "
								+ "''{0}''.", this.getAgreementId()));
			}
		} finally {
			em.close();
		}
	}

	// Pretty-prints the in-memory document, which may differ from the stored text if it was
	// changed without re-serializing.
	public String toString() {
		XmlOptions options = new XmlOptions();
		options.setSavePrettyPrint();
		return this.persistenceContext.xmlText(options);
	}

	/* OpenJPA Enhancement */

	/**
	 * <code>pcFieldNames</code> stores the names of all persistent
	 * fields
	 */
	private static String[] pcFieldNames = new String[] { "agreementClassName",
			"agreementFactoryId", "agreementId", "id",
			"persistedAgreementContextType", "state" };

	/**
	 * <code>pcFieldTypes</code> stores the Types of all persistent
	 * fields
	 */
	private static Class[] pcFieldTypes = new Class[] { getStringClass(),
			getStringClass(), getStringClass(), getIntegerClass(), getStringClass(), getStringClass() };

	/**
	 * <code>pcFieldFlags</code> stores the flags of all persistent
	 * fields
	 */
	private static byte[] pcFieldFlags = new byte[] { 26, 26, 26, 26, 21, 26 };

	/**
	 * <code>pcPCSuperclass</code> Hook for Superclass Persistence Capable
	 */
	private static Class pcPCSuperclass;

	/**
	 * <code>pcInheritedFieldCount</code> Enhanced Field Inheritance Count
	 */
	private static int pcInheritedFieldCount;

	// Null while the object is not managed; every pc accessor then reads and writes the field
	// directly.
	protected transient StateManager pcStateManager;

	public int pcGetEnhancementContractVersion() {
		return 2;
	}

	// Converts a missing class into NoClassDefFoundError so callers in static initializers need no
	// checked exception handling.
	static Class classForName(String className) {
		try {
			return Class.forName(className);
		} catch (ClassNotFoundException e) {
			throw new NoClassDefFoundError(e.getMessage());
		}
	}

	static {
		// Registers field names, types and flags with OpenJPA; it runs after the arrays above are
		// set because static initializers run in textual order. The instance passed is the
		// prototype whose pcNewInstance methods create managed objects.
		PCRegistry.register(
				getContainerClass(),
				pcFieldNames, pcFieldTypes, pcFieldFlags, pcPCSuperclass,
				"PersistentAgreementContainer",
				new PersistentAgreementContainer());
	}

	// Resets the six mapped fields only; persistenceContext is left as the constructor built it.
	protected void pcClearFields() {
		this.agreementClassName = null;
		this.agreementFactoryId = null;
		this.agreementId = null;
		this.id = null;
		this.persistedAgreementContextType = null;
		this.state = null;
	}

	// Creates a managed instance bound to sm and copies the primary key from oid into id,
	// optionally clearing mapped fields first.
	public PersistenceCapable pcNewInstance(final StateManager sm,
			final Object oid, final boolean clear) {
		final PersistentAgreementContainer pc = new PersistentAgreementContainer();
		if (clear) {
			pc.pcClearFields();
		}
		pc.pcStateManager = sm;
		pc.pcCopyKeyFieldsFromObjectId(oid);
		return pc;
	}

	public PersistenceCapable pcNewInstance(final StateManager sm,
			final boolean clear) {
		final PersistentAgreementContainer pc = new PersistentAgreementContainer();
		if (clear) {
			pc.pcClearFields();
		}
		pc.pcStateManager = sm;
		return pc;
	}

	// Must equal the length of pcFieldNames and the number of switch cases below.
	protected static int pcGetManagedFieldCount() {
		return 6;
	}

	// Pulls a new value for one field from the StateManager. The index minus the inherited count
	// (zero here, as no superclass is registered) selects the field in pcFieldNames order, e.g.
	// index 3 gives 3 - 0 = 3, the id field; negative or larger values throw
	// IllegalArgumentException.
	public void pcReplaceField(final int fieldIndex) {
		final int i = fieldIndex - PersistentAgreementContainer.pcInheritedFieldCount;
		if (i < 0) {
			throw new IllegalArgumentException();
		}
		switch (i) {
		case 0:
			this.agreementClassName = this.pcStateManager
					.replaceStringField(this, fieldIndex);
			break;
		case 1:
			this.agreementFactoryId = this.pcStateManager
					.replaceStringField(this, fieldIndex);
			break;
		case 2:
			this.agreementId = this.pcStateManager.replaceStringField(
					this, fieldIndex);
			break;
		case 3:
			this.id = (Integer) this.pcStateManager.replaceObjectField(this,
					fieldIndex);
			break;
		case 4:
			this.persistedAgreementContextType = this.pcStateManager
					.replaceStringField(this, fieldIndex);
			break;
		case 5:
			this.state = this.pcStateManager.replaceStringField(this, fieldIndex);
			break;
		default:
			throw new IllegalArgumentException();
		}
	}

	// Applies pcReplaceField to each index in the order given.
	public void pcReplaceFields(final int[] fields) {
		for (int i = 0; i < fields.length; ++i) {
			this.pcReplaceField(fields[i]);
		}
	}

	// Hands the current value of one field to the StateManager, using the same index mapping as
	// pcReplaceField.
	public void pcProvideField(final int fieldIndex) {
		final int i = fieldIndex - PersistentAgreementContainer.pcInheritedFieldCount;
		if (i < 0) {
			throw new IllegalArgumentException();
		}
		switch (i) {
		case 0:
			this.pcStateManager.providedStringField(this, fieldIndex,
					this.agreementClassName);
			break;
		case 1:
			this.pcStateManager.providedStringField(this, fieldIndex,
					this.agreementFactoryId);
			break;
		case 2:
			this.pcStateManager.providedStringField(this, fieldIndex,
					this.agreementId);
			break;
		case 3:
			this.pcStateManager.providedObjectField(this, fieldIndex, this.id);
			break;
		case 4:
			this.pcStateManager.providedStringField(this, fieldIndex,
					this.persistedAgreementContextType);
			break;
		case 5:
			this.pcStateManager.providedStringField(this, fieldIndex,
					this.state);
			break;
		default:
			throw new IllegalArgumentException();
		}
	}

	public void pcProvideFields(final int[] fields) {
		for (int i = 0; i < fields.length; ++i) {
			this.pcProvideField(fields[i]);
		}
	}

	// Copies one field from another instance without going through a StateManager; index mapping
	// matches pcReplaceField.
	protected void pcCopyField(
			final PersistentAgreementContainer pc, final int fieldIndex) {
		final int i = fieldIndex - PersistentAgreementContainer.pcInheritedFieldCount;
		if (i < 0) {
			throw new IllegalArgumentException();
		}
		switch (i) {
		case 0:
			this.agreementClassName = pc.agreementClassName;
			break;
		case 1:
			this.agreementFactoryId = pc.agreementFactoryId;
			break;
		case 2:
			this.agreementId = pc.agreementId;
			break;
		case 3:
			this.id = pc.id;
			break;
		case 4:
			this.persistedAgreementContextType = pc.persistedAgreementContextType;
			break;
		case 5:
			this.state = pc.state;
			break;
		default:
			throw new IllegalArgumentException();
		}
	}

	// Both instances must share the same non-null StateManager; otherwise IllegalArgumentException
	// or IllegalStateException is thrown before anything is copied.
	public void pcCopyFields(final Object fromObject, final int[] fields) {
		final PersistentAgreementContainer pc = (PersistentAgreementContainer) fromObject;
		if (pc.pcStateManager != this.pcStateManager) {
			throw new IllegalArgumentException();
		}
		if (this.pcStateManager == null) {
			throw new IllegalStateException();
		}
		for (int i = 0; i < fields.length; ++i) {
			this.pcCopyField(pc, fields[i]);
		}
	}

	// Each of these status queries answers the unmanaged default (null or false) when no
	// StateManager is attached and otherwise asks the manager.
	public Object pcGetGenericContext() {
		if (this.pcStateManager == null) {
			return null;
		}
		return this.pcStateManager.getGenericContext();
	}

	public Object pcFetchObjectId() {
		if (this.pcStateManager == null) {
			return null;
		}
		return this.pcStateManager.fetchObjectId();
	}

	public boolean pcIsDeleted() {
		if (this.pcStateManager == null) {
			return false;
		}
		return this.pcStateManager.isDeleted();
	}

	// Runs OpenJPA's dirty check on the manager before asking whether it is dirty.
	public boolean pcIsDirty() {
		if (this.pcStateManager != null) {
			final StateManager sm = this.pcStateManager;
			RedefinitionHelper.dirtyCheck(sm);
			return sm.isDirty();
		}
		return false;
	}

	public boolean pcIsNew() {
		if (this.pcStateManager == null) {
			return false;
		}
		return this.pcStateManager.isNew();
	}

	public boolean pcIsPersistent() {
		if (this.pcStateManager == null) {
			return false;
		}
		return this.pcStateManager.isPersistent();
	}

	public boolean pcIsTransactional() {
		if (this.pcStateManager == null) {
			return false;
		}
		return this.pcStateManager.isTransactional();
	}

	public boolean pcSerializing() {
		if (this.pcStateManager == null) {
			return false;
		}
		return this.pcStateManager.serializing();
	}

	public void pcDirty(final String fieldName) {
		if (this.pcStateManager == null) {
			return;
		}
		this.pcStateManager.dirty(fieldName);
	}

	public StateManager pcGetStateManager() {
		return this.pcStateManager;
	}

	public Object pcGetVersion() {
		if (this.pcStateManager == null) {
			return null;
		}
		return this.pcStateManager.getVersion();
	}

	// When a manager is already attached, it decides the replacement through replaceStateManager;
	// otherwise sm is taken as is.
	public synchronized void pcReplaceStateManager(final StateManager sm)
			throws SecurityException {
		if (this.pcStateManager != null) {
			this.pcStateManager = this.pcStateManager.replaceStateManager(sm);
		} else {
			this.pcStateManager = sm;
		}
	}

	public void pcCopyKeyFieldsToObjectId(final FieldSupplier fm,
			final Object oid) {
		throw new InternalException();
	}

	public void pcCopyKeyFieldsToObjectId(final Object oid) {
		throw new InternalException();
	}

	// Hands the key from an IntId to the consumer at the id field's index, 3 plus the inherited
	// count.
	public void pcCopyKeyFieldsFromObjectId(final FieldConsumer fc,
			final Object oid) {
		final IntId iId = (IntId) oid;
		fc.storeObjectField(3 + PersistentAgreementContainer.pcInheritedFieldCount,
				new Integer(iId.getId()));
	}

	// Sets id directly from the IntId, with no StateManager involved.
	public void pcCopyKeyFieldsFromObjectId(final Object oid) {
		final IntId iId = (IntId) oid;
		this.id = new Integer(iId.getId());
	}

	public Object pcNewObjectIdInstance(final Object oid) {
		return new IntId(
				getContainerClass(),
				(String) oid);
	}

	// Builds an IntId for this class from the current id.
	public Object pcNewObjectIdInstance() {
		return new IntId(
				getContainerClass(),
				this.id);
	}

	// Each getter below tells an attached manager which field index is being read before returning
	// it; each setter passes old and new value to the manager instead of assigning, and assigns
	// directly only when unmanaged.
	private static final String pcGetagreementClassName(
			final PersistentAgreementContainer that) {
		if (that.pcStateManager == null) {
			return that.agreementClassName;
		}
		that.pcStateManager
				.accessingField(0 + PersistentAgreementContainer.pcInheritedFieldCount);
		return that.agreementClassName;
	}

	private static final void pcSetagreementClassName(
			final PersistentAgreementContainer that, final String newValue) {
		if (that.pcStateManager == null) {
			that.agreementClassName = newValue;
			return;
		}
		that.pcStateManager.settingStringField(that,
				0 + PersistentAgreementContainer.pcInheritedFieldCount,
				that.agreementClassName, newValue, OpenJPAStateManager.SET_USER);
	}

	private static final String pcGetagreementFactoryId(
			final PersistentAgreementContainer that) {
		if (that.pcStateManager == null) {
			return that.agreementFactoryId;
		}
		that.pcStateManager
				.accessingField(1 + PersistentAgreementContainer.pcInheritedFieldCount);
		return that.agreementFactoryId;
	}

	private static final void pcSetagreementFactoryId(
			final PersistentAgreementContainer that, final String newValue) {
		if (that.pcStateManager == null) {
			that.agreementFactoryId = newValue;
			return;
		}
		that.pcStateManager.settingStringField(that,
				1 + PersistentAgreementContainer.pcInheritedFieldCount,
				that.agreementFactoryId, newValue, OpenJPAStateManager.SET_USER);
	}

	private static final String pcGetagreementId(
			final PersistentAgreementContainer that) {
		if (that.pcStateManager == null) {
			return that.agreementId;
		}
		that.pcStateManager
				.accessingField(2 + PersistentAgreementContainer.pcInheritedFieldCount);
		return that.agreementId;
	}

	private static final void pcSetagreementId(
			final PersistentAgreementContainer that, final String newValue) {
		if (that.pcStateManager == null) {
			that.agreementId = newValue;
			return;
		}
		that.pcStateManager.settingStringField(that,
				2 + PersistentAgreementContainer.pcInheritedFieldCount,
				that.agreementId, newValue, OpenJPAStateManager.SET_USER);
	}

	private static final Integer pcGetid(
			final PersistentAgreementContainer that) {
		if (that.pcStateManager == null) {
			return that.id;
		}
		that.pcStateManager
				.accessingField(3 + PersistentAgreementContainer.pcInheritedFieldCount);
		return that.id;
	}

	private static final void pcSetid(final PersistentAgreementContainer that,
			final Integer newValue) {
		if (that.pcStateManager == null) {
			that.id = newValue;
			return;
		}
		that.pcStateManager.settingObjectField(that,
				3 + PersistentAgreementContainer.pcInheritedFieldCount,
				that.id, newValue, OpenJPAStateManager.SET_USER);
	}

	private static final String pcGetpersistedAgreementContextType(
			final PersistentAgreementContainer that) {
		if (that.pcStateManager == null) {
			return that.persistedAgreementContextType;
		}
		that.pcStateManager
				.accessingField(4 + PersistentAgreementContainer.pcInheritedFieldCount);
		return that.persistedAgreementContextType;
	}

	private static final void pcSetpersistedAgreementContextType(
			final PersistentAgreementContainer that, final String newValue) {
		if (that.pcStateManager == null) {
			that.persistedAgreementContextType = newValue;
			return;
		}
		that.pcStateManager.settingStringField(that,
				4 + PersistentAgreementContainer.pcInheritedFieldCount,
				that.persistedAgreementContextType, newValue, OpenJPAStateManager.SET_USER);
	}

	// Field index 5 is state, matching its position in pcFieldNames.
	private static final String pcGetstate(final PersistentAgreementContainer that) {
		if (that.pcStateManager == null) {
			return that.state;
		}
		that.pcStateManager.accessingField(5 + PersistentAgreementContainer.pcInheritedFieldCount);
		return that.state;
	}

	private static final void pcSetstate(final PersistentAgreementContainer that, final String newValue) {
		if (that.pcStateManager == null) {
			that.state = newValue;
			return;
		}
		that.pcStateManager.settingStringField(that, 5 + PersistentAgreementContainer.pcInheritedFieldCount, that.state, newValue, OpenJPAStateManager.SET_USER);
	}

	// With a manager, its detached flag is returned. Without one, an absent or DESERIALIZED
	// detached state yields TRUE if id is set and otherwise null, meaning undetermined; any other
	// detached state object yields TRUE.
	public Boolean pcIsDetached() {
		if (this.pcStateManager != null) {
			if (this.pcStateManager.isDetached()) {
				return Boolean.TRUE;
			} else {
				return Boolean.FALSE;
			}
		}
		if (this.pcGetDetachedState() == null
				|| this.pcGetDetachedState() == PersistenceCapable.DESERIALIZED) {
			if (id != null) {
				return Boolean.TRUE;
			}
			if (!pcisDetachedStateDefinitive()) {
				return null;
			}
			return Boolean.FALSE;
		}
		return Boolean.TRUE;
	}

	private boolean pcisDetachedStateDefinitive() {
		return false;
	}

	public Object pcGetDetachedState() {
		return this.pcDetachedState;
	}

	public void pcSetDetachedState(final Object state) {
		this.pcDetachedState = state;
	}

	// Caches the Class object on first use; these getters are called while the field arrays above
	// are initialized.
	private static Class getStringClass() {
		return (PersistentAgreementContainer.stringClass != null) ? PersistentAgreementContainer.stringClass
				: (PersistentAgreementContainer.stringClass = classForName("java.lang.String"));
	}

	private static Class getIntegerClass() {
		return (PersistentAgreementContainer.integerClass != null) ? PersistentAgreementContainer.integerClass
				: (PersistentAgreementContainer.integerClass = classForName("java.lang.Integer"));
	}

	private static Class getContainerClass() {
		return (PersistentAgreementContainer.containerClass != null) ? PersistentAgreementContainer.containerClass
				: (PersistentAgreementContainer.containerClass = classForName("org.eltavik.graap.wsag.server.persistence.impl.PersistentAgreementContainer"));
	}

	// Declared without initializers, so the values cached during earlier static initialization are
	// not reset to null when this point is reached.
	static Class stringClass;
	static Class integerClass;
	static Class containerClass;
	// Detached-state token returned by pcGetDetachedState and consulted by pcIsDetached; transient
	// so it is not serialized.
	private transient Object pcDetachedState;
}
