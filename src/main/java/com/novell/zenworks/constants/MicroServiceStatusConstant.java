/*
 * String names for service status entries: connect, schema registry and Kafka services started,
 * Kafka services enabled or checked, Kafka cluster configured, AM database configuration persisted
 * and firewall port opened. It also names the message handlers and a consumer that enables the
 * Kafka services.
 */
package com.novell.zenworks.constants;

public class MicroServiceStatusConstant {

	public static final String CONNECT_SERVICE_STARTED = "ConnectServiceStarted";
	
	public static final String SCHEMA_SERVICE_STARTED = "SchemaRegistryServiceStarted";
	
	public static final String KAFKA_SERVICE_STARTED = "KafkaServiceStarted";
	
	public static final String ZEUS_MESSAGE_HANDLERS="ZeusMessageHandlers";
	
	public static final String KAFKA_SERVICES_ENABLED="KafkaServicesEnabled";
	
	public static final String KAFKA_SERVICES_STATUS_CHECK="KafkaServicesStatusCheck";
	
	public static final String ENABLE_KAFKA_SERVICES="EnableKafkaServicesConsumer";
	
	public static final String KAFKA_CLUSTER_CONFIGURED="KafkaClusterConfigured";
	
	public static final String Persist_AM_DB_CONFIGURATION = "PersistAMDBConfiguration";
	
	public static final String FIREWALL_PORT_OPENED = "FireWallPortOpened";
}
