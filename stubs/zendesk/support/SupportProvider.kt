// Stand-in for the Zendesk SDK's support provider type (not served here): the app binds its own support to it.
package support

interface SupportProvider
